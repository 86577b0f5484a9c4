/*
 * Response wrapper for a car's discussion summary: score, description, discussion count and
 * status, percent, good and bad keyword lists, the item list and a row count. getGoodWordsDesc and
 * getBadWordsDesc each join their keyword list into one comma-separated string in the same way.
 */
package com.ralvadex.netlib.netModel;

import com.ralvadex.commonlib.net.entity.BaseBean;
import com.ralvadex.netlib.model.DiscussItemModel;

import java.util.List;

public class GetNewCarDiscussModel extends BaseBean {
    private NewCarDiscussModel data;

    public NewCarDiscussModel getData() {
        return this.data;
    }

    public void setData(NewCarDiscussModel value) {
        this.data = value;
    }


    /**
     * Non-static inner class; values that look numeric, such as Score, Percent and DiscussCount,
     * are stored as text.
     */
    public class NewCarDiscussModel {
        private String Score;

        public String getScore() {
            return this.Score;
        }

        public void setScore(String value) {
            this.Score = value;
        }

        public String getDescription() {
            return this.Description;
        }

        public void setDescription(String value) {
            this.Description = value;
        }

        public String getDiscussCount() {
            return this.DiscussCount;
        }

        public void setDiscussCount(String value) {
            this.DiscussCount = value;
        }

        public String getDiscussStatus() {
            return this.DiscussStatus;
        }

        public void setDiscussStatus(String value) {
            this.DiscussStatus = value;
        }

        public String getPercent() {
            return this.Percent;
        }

        public void setPercent(String value) {
            this.Percent = value;
        }

        public List<String> getGoodWords() {
            return this.GoodWords;
        }

        /**
         * Gives null for a null or empty list; otherwise appends each word with a trailing comma
         * and cuts the last comma, so ["quiet", "roomy"] becomes "quiet,roomy". A null element is
         * appended as the text "null".
         */
        public String getGoodWordsDesc() {
            if (GoodWords == null || GoodWords.size() == 0) {
                return null;
            }
            StringBuffer sb = new StringBuffer();
            for (String s : GoodWords) {
                sb.append(s).append(",");
            }
            String str = null;
            // Always true here once the list has an element, since each pass appends at least the
            // comma.
            if (sb.length() > 0) {
                str = sb.substring(0, sb.length() - 1);
            }
            return str;
        }

        public void setGoodWords(List<String> value) {
            this.GoodWords = value;
        }

        public List<String> getBadWords() {
            return this.BadWords;
        }

        /**
         * Same joining as getGoodWordsDesc over BadWords: ["noisy"] gives "noisy", and a null or
         * empty list gives null.
         */
        public String getBadWordsDesc() {
            if (BadWords == null || BadWords.size() == 0) {
                return null;
            }
            StringBuffer sb = new StringBuffer();
            for (String s : BadWords) {
                sb.append(s).append(",");
            }
            String str = null;
            if (sb.length() > 0) {
                str = sb.substring(0, sb.length() - 1);
            }
            return str;
        }

        public void setBadWords(List<String> value) {
            this.BadWords = value;
        }

        /**
         * Returns the held list itself, null until set.
         */
        public List<DiscussItemModel> getItemList() {
            return this.ItemList;
        }

        public void setItemList(List<DiscussItemModel> value) {
            this.ItemList = value;
        }

        /**
         * RowCount is text; it is not derived from ItemList's size.
         */
        public String getRowCount() {
            return this.RowCount;
        }

        public void setRowCount(String value) {
            this.RowCount = value;
        }

        private String Description;
        private String DiscussCount;
        private String DiscussStatus;
        private String Percent;
        private List<String> GoodWords;
        private List<String> BadWords;
        private List<DiscussItemModel> ItemList;
        private String RowCount;
    }

}

/*
 * Response wrapper for search data: a SearchModel with text, image and url strings, reached
 * through getData.
 */
package com.ralvadex.netlib.netModel;

import com.ralvadex.commonlib.net.entity.BaseBean;

import java.io.Serializable;

public class GetSearchTextModel extends BaseBean {
    private SearchModel data;

    public SearchModel getData() {
        return this.data;
    }

    public void setData(SearchModel value) {
        this.data = value;
    }


    /**
     * Serializable non-static inner class, so each SearchModel belongs to an enclosing
     * GetSearchTextModel; its three fields are plain strings with no checks.
     */
    public class SearchModel implements Serializable {
        private String Text;

        public String getText() {
            return this.Text;
        }

        public void setText(String value) {
            this.Text = value;
        }

        public String getImage() {
            return this.Image;
        }

        public void setImage(String value) {
            this.Image = value;
        }

        public String getUrl() {
            return this.Url;
        }

        public void setUrl(String value) {
            this.Url = value;
        }

        private String Image;
        private String Url;
    }

}

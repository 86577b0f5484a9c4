/*
 * Holds a response of city access standards and reduces it to one MoveCityModel with a name, a
 * description and an emission label. The map constructor walks the raw AccessStandardList entries
 * and keeps the model built from the last one. getModel later writes the last typed
 * AccessStandard's values into that stored model, or into a new one when none is stored. Codes 1
 * to 5 get the same fixed label texts in the constructor and in AccessStandard.getSize.
 */
package com.ralvadex.netlib.netModel;

import com.ralvadex.commonlib.net.entity.BaseBean;
import com.ralvadex.netlib.model.MoveCityModel;

import java.util.Collection;
import java.util.List;
import java.util.Map;

/**
 * Response holding the access standards for a city move. getModel derives a MoveCityModel from the
 * list, or gives the one the map constructor built.
 */
public class GetMoveCityModel  extends BaseBean {

    public List<AccessStandard> getAccessStandardList() {
        return this.AccessStandardList;
    }

    public void setAccessStandardList(List<AccessStandard> value) {
        this.AccessStandardList = value;
    }

    /**
     * Public as well as reached through accessors; getModel reads it through
     * getAccessStandardList, so either way of setting it feeds the result.
     */
    public List<AccessStandard> AccessStandardList;

    /**
     * Fills the MoveCityModel from the last entry of AccessStandardList only: the one the map
     * constructor built, else a new one on each call. A null or empty list leaves it as it is.
     */
    public MoveCityModel getModel() {
        // When a model is stored, the call writes into that same object and returns it, so every
        // caller shares it and a later call overwrites the values they saw.
        MoveCityModel model = this.model != null ? this.model : new MoveCityModel();
        if (getAccessStandardList() != null && getAccessStandardList().size() > 0) {
            // Only the last entry counts: with three entries, index 2 is read and the other two
            // are ignored.
            AccessStandard standard = getAccessStandardList().get(getAccessStandardList().size() - 1);
            model.setName(standard.getCMB_Name());
            model.setDes(standard.getStandardDetails());
            model.setSize(standard.getSize());
        }
        return model;
    }

    public void setModel(MoveCityModel model) {
        this.model = model;
    }

    private MoveCityModel model;

    /**
     * Each entry replaces model with a new MoveCityModel, so after the loop only the last entry's
     * values remain; with no entries, model stays null. String.valueOf turns a missing key into
     * the text "null" rather than a null reference.
     */
    public GetMoveCityModel(Map<String, Object> result) {
        if (result != null) {
            Collection<Map<String, Object>> AccessStandardLists = (Collection<Map<String, Object>>) result.get("AccessStandardList");
            for (Map<String, Object> item : AccessStandardLists) {
                model = new MoveCityModel();
                model.setName(String.valueOf(item.get("CMB_Name")));
                model.setDes(String.valueOf(item.get("StandardDetails")));
                Object code = item.get("ExhaustStardard");
                String size = code == null ? null
                        : code instanceof Number ? String.valueOf(((Number) code).intValue()) : String.valueOf(code);
                // A null code switches on 0, hits no case and leaves size null; codes outside 1 to
                // 5, such as 6, keep their digits as the size text.
                switch (size == null ? 0 : Integer.valueOf(size)) {
                    case 1:
                        size = "国1排放标准(欧1)";
                        break;
                    case 2:
                        size = "国2排放标准(欧2)";
                        break;
                    case 3:
                        size = "国3排放标准(欧3)";
                        break;
                    case 4:
                        size = "国4排放标准(欧4)";
                        break;
                    case 5:
                        size = "国5排放标准(欧5)";
                        break;
                }
                model.setSize(size);
            }
        }
    }

    /**
     * Typed entry of AccessStandardList; as a non-static inner class, each instance is tied to an
     * enclosing GetMoveCityModel.
     */
    public class AccessStandard {

        public String getId() {
            return this.Id;
        }

        public void setId(String value) {
            this.Id = value;
        }

        public String getPvc_Id() {
            return this.Pvc_Id;
        }

        public void setPvc_Id(String value) {
            this.Pvc_Id = value;
        }

        public String getCity_Id() {
            return this.City_Id;
        }

        public void setCity_Id(String value) {
            this.City_Id = value;
        }

        public String getCMB_Name() {
            return this.CMB_Name;
        }

        public void setCMB_Name(String value) {
            this.CMB_Name = value;
        }

        public String getCMB_Url() {
            return this.CMB_Url;
        }

        public void setCMB_Url(String value) {
            this.CMB_Url = value;
        }

        public String getStandardDetails() {
            return this.StandardDetails;
        }

        public void setStandardDetails(String value) {
            this.StandardDetails = value;
        }

        public String getExhaustStardard() {
            return this.ExhaustStardard;
        }

        public void setExhaustStardard(String value) {
            this.ExhaustStardard = value;
        }

        public String getCreateTime() {
            return this.CreateTime;
        }

        public void setCreateTime(String value) {
            this.CreateTime = value;
        }

        public String getCreateUser() {
            return this.CreateUser;
        }

        public void setCreateUser(String value) {
            this.CreateUser = value;
        }

        public AccessStandard() {
        }

        /**
         * Maps the stored code to the same labels as the map constructor; a null code gives null,
         * and a number outside 1 to 5 returns name as initialised. The code must be integer text,
         * since Integer.valueOf throws NumberFormatException otherwise.
         */
        public String getSize() {
            if (ExhaustStardard == null) {
                return null;
            }
            int size = Integer.valueOf(ExhaustStardard);
            String name = "";
            switch (size) {
                case 1:
                    name = "国1排放标准(欧1)";
                    break;
                case 2:
                    name = "国2排放标准(欧2)";
                    break;
                case 3:
                    name = "国3排放标准(欧3)";
                    break;
                case 4:
                    name = "国4排放标准(欧4)";
                    break;
                case 5:
                    name = "国5排放标准(欧5)";
                    break;
            }
            return name;
        }

        private String Id;
        private String Pvc_Id;
        private String City_Id;
        private String CMB_Name;
        private String CMB_Url;
        private String StandardDetails;
        private String ExhaustStardard;
        private String CreateTime;
        private String CreateUser;
    }
}

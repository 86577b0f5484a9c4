/*
 * Models a brand catalogue response as nested lists. Data holds character groups, each group holds
 * makes, each make holds models, and each model holds model items. Two conversions flatten this
 * tree. Data.getList turns every make in every group into a BrandModel. UcarMakeItem.getMaps
 * gathers one make's model items into SeriesModel lists keyed by model name. Both build fresh
 * collections on each call and parse string IDs with StringUtils.toInt, using 0 as the default.
 */
package com.ralvadex.netlib.netModel;

import com.ralvadex.commonlib.net.entity.BaseBean;
import com.ralvadex.commonlib.util.StringUtils;
import com.ralvadex.netlib.model.BrandModel;
import com.ralvadex.netlib.model.SeriesModel;

import java.util.ArrayList;
import java.util.List;
import java.util.TreeMap;

public class GetMainBrandListModel extends BaseBean {


    private Data data;

    public Data getData() {
        return data;
    }

    public void setData(Data data) {
        this.data = data;
    }

    /**
     * Leaf entry under a UcarModel. getMaps reads only its ID and Name; Make is carried but not
     * read by either conversion.
     */
    public class UcarModelItem {

        private String ID;
        private String Name;
        private String Make;

        public String getID() {
            return ID;
        }

        public void setID(String ID) {
            this.ID = ID;
        }

        public String getName() {
            return Name;
        }

        public void setName(String Name) {
            this.Name = Name;
        }

        public String getMake() {
            return Make;
        }

        public void setMake(String Make) {
            this.Make = Make;
        }
    }

    /**
     * In getMaps, this level's ID and Name become the brand ID and brand name of every SeriesModel
     * built from the items beneath it.
     */
    public class UcarModel {

        private String ID;
        private String Name;
        private List<UcarModelItem> UcarModelItemList;

        public String getID() {
            return ID;
        }

        public void setID(String ID) {
            this.ID = ID;
        }

        public String getName() {
            return Name;
        }

        public void setName(String Name) {
            this.Name = Name;
        }

        public List<UcarModelItem> getUcarModelItemList() {
            return UcarModelItemList;
        }

        public void setUcarModelItemList(List<UcarModelItem> UcarModelItemList) {
            this.UcarModelItemList = UcarModelItemList;
        }
    }

    /**
     * ID, FirstChar, Name and Image feed Data.getList. Country, Spell and UrlSpell are not read by
     * either conversion.
     */
    public class UcarMakeItem {

        private String ID;
        private String FirstChar;
        private String Country;
        private String Name;
        private String Spell;
        private String UrlSpell;
        private String Image;
        private List<UcarModel> UcarModelList;

        public String getID() {
            return ID;
        }

        public void setID(String ID) {
            this.ID = ID;
        }

        public String getFirstChar() {
            return FirstChar;
        }

        public void setFirstChar(String FirstChar) {
            this.FirstChar = FirstChar;
        }

        public String getCountry() {
            return Country;
        }

        public void setCountry(String Country) {
            this.Country = Country;
        }

        public String getName() {
            return Name;
        }

        public void setName(String Name) {
            this.Name = Name;
        }

        public String getSpell() {
            return Spell;
        }

        public void setSpell(String Spell) {
            this.Spell = Spell;
        }

        public String getUrlSpell() {
            return UrlSpell;
        }

        public void setUrlSpell(String UrlSpell) {
            this.UrlSpell = UrlSpell;
        }

        public String getImage() {
            return Image;
        }

        public void setImage(String Image) {
            this.Image = Image;
        }

        public List<UcarModel> getUcarModelList() {
            return UcarModelList;
        }

        public void setUcarModelList(List<UcarModel> UcarModelList) {
            this.UcarModelList = UcarModelList;
        }
        /**
         * Returns a new TreeMap sorted by model name in String natural order. Null models and
         * models with a null item list are skipped. A model with an empty item list still gets an
         * entry holding an empty list. Two models with the same name share one key, so the later
         * list replaces the earlier. A null model name makes TreeMap.put throw
         * NullPointerException.
         */
        public TreeMap<String,List<SeriesModel>> getMaps(){
            TreeMap<String,List<SeriesModel>> maps=new TreeMap<>();
            if (UcarModelList != null&&UcarModelList.size()>0){
                for (UcarModel model : UcarModelList) {
                    if (model!=null&&model.getUcarModelItemList()!=null){
                        List<SeriesModel> m=new ArrayList<>();
                        // Example: a model with ID "12" and Name "X" holding items ("301","A") and
                        // ("302","B") maps "X" to two SeriesModels. They have series IDs 301 and
                        // 302, and both carry brand ID 12 and brand name "X".
                        for (UcarModelItem us : model.getUcarModelItemList()) {
                            SeriesModel se =new SeriesModel();
                            se.setCarSerialsId(StringUtils.toInt(us.getID(),0));
                            se.setCarSerialsName(us.getName());
                            se.setBrandId(StringUtils.toInt(model.getID(),0));
                            se.setBrandName(model.getName());
                            m.add(se);
                        }
                        maps.put(model.getName(),m);
                    }
                }
            }
            return maps;
        }
    }

    public class UcarCharGroup {

        private String FirstChar;
        private List<UcarMakeItem> UcarMakeItemList;

        public String getFirstChar() {
            return FirstChar;
        }

        public void setFirstChar(String FirstChar) {
            this.FirstChar = FirstChar;
        }

        public List<UcarMakeItem> getUcarMakeItemList() {
            return UcarMakeItemList;
        }

        public void setUcarMakeItemList(List<UcarMakeItem> UcarMakeItemList) {
            this.UcarMakeItemList = UcarMakeItemList;
        }
    }

    /**
     * Top-level payload. The field UcarCharGroup shares its name with the inner class. Java
     * resolves the simple name to the field in expressions and to the class in type positions, so
     * the loop in getList compiles as intended.
     */
    public class Data {

        public List<UcarCharGroup> UcarCharGroup;

        public List<UcarCharGroup> getUcarCharGroup() {
            return UcarCharGroup;
        }

        public void setUcarCharGroup(List<UcarCharGroup> UcarCharGroup) {
            this.UcarCharGroup = UcarCharGroup;
        }

        /**
         * Flattens all groups into one BrandModel list, in group order and then make order. A null
         * group list gives an empty list, and groups with a null or empty make list are skipped.
         * For example, a group holding makes with IDs "8" and "15" adds models with IDs 8 and 15.
         */
        public List<BrandModel> getList(){
            List<BrandModel> list=new ArrayList<>();
            if (UcarCharGroup!=null){
                for (UcarCharGroup ucarSerialsItem : UcarCharGroup) {
                    if (ucarSerialsItem.getUcarMakeItemList()!=null && ucarSerialsItem.getUcarMakeItemList().size()!=0){
                        for (UcarMakeItem ucarMakeItem : ucarSerialsItem.getUcarMakeItemList()) {
                            BrandModel model = new BrandModel();
                            model.setMasterBrandId(StringUtils.toInt(ucarMakeItem.getID(),0));
                            // The first letter comes from each make's own FirstChar, not from the
                            // enclosing group's FirstChar.
                            model.setFirstLetter(ucarMakeItem.getFirstChar());
                            model.setImageUrl(ucarMakeItem.getImage());
                            model.setMasterBrandName(ucarMakeItem.getName());
                            list.add(model);
                        }
                    }
                }
            }
            return list;
        }
    }


}

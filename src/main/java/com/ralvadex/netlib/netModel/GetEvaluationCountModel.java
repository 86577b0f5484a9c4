/*
 * Typed bean wrapping one Data record of three strings, Number, Description and Precision, with
 * plain accessors and no conversion.
 */
package com.ralvadex.netlib.netModel;

import com.ralvadex.commonlib.net.entity.BaseBean;

public class GetEvaluationCountModel extends BaseBean{
    private Data data;

    public Data getData() {
        return data;
    }

    public void setData(Data data) {
        this.data = data;
    }

    /**
     * All three values stay strings, so any numeric use of Number or Precision has to parse them
     * where it is used. Data is a non-static inner class and needs an enclosing instance to be
     * created.
     */
    public class Data {
        private String Number;
        private String Description;
        private String Precision;

        public String getNumber() {
            return Number;
        }

        public void setNumber(String number) {
            Number = number;
        }

        public String getDescription() {
            return Description;
        }

        public void setDescription(String description) {
            Description = description;
        }

        public String getPrecision() {
            return Precision;
        }

        public void setPrecision(String precision) {
            Precision = precision;
        }
    }

}

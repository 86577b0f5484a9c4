/*
 * Wraps the phone-number reply: BaseBean fields plus a nested Data holding one number string.
 */
package com.ralvadex.netlib.netModel;

import com.ralvadex.commonlib.net.entity.BaseBean;

import java.io.Serializable;

/**
 * Dynamic phone number response: data.Number.
 */
public class GetPhoneNumModel extends BaseBean {
    private Data data;

    public Data getData() {
        return data;
    }

    public void setData(Data data) {
        this.data = data;
    }

    public static class Data implements Serializable {
        /**
         * A string, so any prefix or separator in the number is kept as given.
         */
        private String Number;

        public String getNumber() {
            return Number;
        }

        public void setNumber(String number) {
            Number = number;
        }
    }
}

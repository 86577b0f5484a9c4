/*
 * Response wrapper whose data is a SellCarsStatusModel, with its CanSale value kept as text.
 */
package com.ralvadex.netlib.netModel;

import com.ralvadex.commonlib.net.entity.BaseBean;

import java.io.Serializable;

public class GetSellCarsStatusModel extends BaseBean {
    private SellCarsStatusModel data;

    public SellCarsStatusModel getData() {
        return this.data;
    }

    public void setData(SellCarsStatusModel value) {
        this.data = value;
    }


    /**
     * Serializable non-static inner class; CanSale has accessors, while InSaleNumber is declared
     * without any.
     */
    public class SellCarsStatusModel implements Serializable {
        private String CanSale;

        public String getCanSale() {
            return this.CanSale;
        }

        public void setCanSale(String value) {
            this.CanSale = value;
        }

        private String InSaleNumber;
    }

}

/*
 * Serializable response bean adding a ValuationDetailModelData payload, named data, to the
 * BaseBean fields.
 */
package com.ralvadex.netlib.netModel;

import com.ralvadex.commonlib.net.entity.BaseBean;
import com.ralvadex.netlib.model.ValuationDetailModelData;

import java.io.Serializable;

public class GetValuationDetailModel extends BaseBean  implements Serializable {




	private ValuationDetailModelData data;

	public ValuationDetailModelData getData() {
		return data;
	}

	public void setData(ValuationDetailModelData data) {
		this.data = data;
	}

	
	
}

/*
 * Lists similar cars under a successful price request and lets the user ask each car's lowest
 * price. getView fills a row from a LowerPriceModel with the picture, name, purchase date plus
 * mileage, and price. It disables and relabels the ask button when askState is 1. A tap calls
 * askLowerPrice, which sends the car id, the phone number given to the constructor and the
 * displayed price. On success it marks the model as asked and refreshes the list, so the row
 * redraws with its button disabled; on failure it shows the server's message in a toast.
 */
package com.lorvalix.taocheapp.adpter.cardetails;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralvadex.commonlib.net.VolleyReqTask;
import com.ralvadex.commonlib.util.CommonUtil;
import com.ralvadex.netlib.CarApiClient;
import com.ralvadex.netlib.model.LowerPriceModel;
import com.ralvadex.netlib.netModel.GetLowerPriceModel;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.lorvalix.taocheapp.R;
import com.lorvalix.taocheapp.adpter.BaseAbstractAdpter;
import com.lorvalix.taocheapp.util.ToastUtil;

import java.util.List;

/**
 * Cars like the one just asked about: each row offers to ask its lowest price too, with the same
 * phone; a car already asked (askState 1) shows so.
 */
public class AskPriceSuccessAdapter extends BaseAbstractAdpter {

    protected Context mContext;
    private List<LowerPriceModel> mList;
    private String mPhoneNum;

    public AskPriceSuccessAdapter(Context context, List<LowerPriceModel> list, String phoneNum) {
        super();
        mContext = context;
        mList = list;
        mPhoneNum = phoneNum;
    }

    @Override
    public int getCount() {
        return mList == null ? 0 : mList.size();
    }

    @Override
    public LowerPriceModel getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // Rows are recycled without a holder, so every view is looked up and set again on each
            // call. If any field were skipped, a reused row would keep the previous car's data.
            convertView = LayoutInflater.from(mContext).inflate(R.layout.ask_price_success_item, parent, false);
        }
        final LowerPriceModel model = getItem(position);
        ImageLoader.getInstance().displayImage(model.getImage(),
                (ImageView) convertView.findViewById(R.id.imv_ask_price_item_car));
        ((TextView) convertView.findViewById(R.id.tv_ask_price_item_name)).setText(model.getCarName());
        // An empty mileage is left out; otherwise it is formatted with one decimal and a unit. A
        // null purchase date becomes an empty string, so the line never reads "null".
        String mileage = CommonUtil.isNullOrEmpty(model.getDrivingMileage()) ? ""
                : CommonUtil.formatWanOneDecimal(model.getDrivingMileage()) + mContext.getString(R.string.wmilimeter);
        ((TextView) convertView.findViewById(R.id.tv_ask_price_item_info)).setText(
                (model.getBuyCarDate() == null ? "" : model.getBuyCarDate()) + " " + mileage);
        ((TextView) convertView.findViewById(R.id.tv_ask_price_item_price)).setText(
                model.getDisplayPrice() + mContext.getString(R.string.ten_thousand));
        TextView askButton = (TextView) convertView.findViewById(R.id.btn_ask_price_item_ask);
        boolean asked = model.getAskState() == 1;
        askButton.setEnabled(!asked);
        askButton.setText(asked ? R.string.ask_price_item_asked : R.string.ask_price_item_ask);
        // The listener is replaced on every bind because the row may now show another car; it
        // captures this position's model.
        askButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                askLowerPrice(model);
            }
        });
        return convertView;
    }

    private void askLowerPrice(final LowerPriceModel model) {
        CarApiClient.getInstance().getLowerPrice(model.getUcarId(), mPhoneNum, model.getDisplayPrice(), "", 0,
                new VolleyReqTask.ReqCallBack<GetLowerPriceModel>() {
                    @Override
                    public void onSuccess(GetLowerPriceModel data) {
                        // The asked state is stored in the model itself, so it survives scrolling;
                        // notifyDataSetChanged redraws the row with the button disabled.
                        model.setAskState(1);
                        notifyDataSetChanged();
                    }

                    @Override
                    public void onFailure(GetLowerPriceModel data) {
                        ToastUtil.showShortToast(data.getMsg());
                    }
                });
    }
}

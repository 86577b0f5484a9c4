/*
 * Builds a price filter menu: a list of preset price ranges plus two boxes for a custom lowest and
 * highest price. Tapping a preset row or pressing the confirm button writes the choice into the
 * shared BuyCarCommonParamsModel and passes it to the listener under result code 3, in the
 * "screen_condition" extra. The bottom text reports code 10000000 with no data. bindModel restores
 * the rows and boxes from an earlier model, and setModel supplies the model the handlers write
 * into; it and setListener must be called before any tap, because the handlers use both directly.
 */
package com.lorvalix.taocheapp.buy.ui.model;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.ralvadex.commonlib.util.CommonUtil;
import com.lorvalix.taocheapp.R;
import com.lorvalix.taocheapp.activity.BaseActivity;
import com.lorvalix.taocheapp.adpter.buy.MenuSortAdapter;
import com.lorvalix.taocheapp.buy.model.BuyCarCommonParamsModel;
import com.lorvalix.taocheapp.listener.OnBuyCarMenuListener;
import com.lorvalix.taocheapp.util.CommonUtils;
import com.lorvalix.taocheapp.util.ToastUtil;

public class BuyCarPriceMenu {
    private Context context;
    private View rootView;
    private ListView priceListView;
    private TextView bottomText;
    private MenuSortAdapter adapter;
    private String[] sortNames;
    /**
     * Row highlighted by the adapter. bindModel sets -1 for a custom range, which equals no row
     * position, and the confirm button sets 100000.
     */
    private int selectedIndex = 0;
    private OnBuyCarMenuListener listener;
    private EditText lowestPriceEdit;
    private EditText highestPriceEdit;
    private BuyCarCommonParamsModel model;

    private boolean isFirst = true;
    private Button sureButton;
    private LinearLayout priceLayout;


    /**
     * findViews runs first, because initAdapter and bindListeners both use the fields it fills.
     */
    public BuyCarPriceMenu(Context context, BaseActivity baseActivity) {
        this.context = context;
        rootView = LayoutInflater.from(this.context).inflate(
                R.layout.buy_car_price_menu, null);
        findViews();
        initAdapter();
        bindListeners();
    }

    public void setListener(OnBuyCarMenuListener listener) {
        this.listener = listener;
    }

    /**
     * 绑定外部结果业务逻辑参数
     */
    public void bindModel(BuyCarCommonParamsModel l) {
        // A priceId of zero or more is a preset row index and becomes the highlight. A priceId of
        // -1 means a custom range, so only boxes whose bound is positive get text: lp 5 with hp 0
        // gives a lowest box of "5" and an empty highest box, and with both bounds at 0 the boxes
        // keep their text. Any priceId below -1 leaves the highlight unchanged.
        if(l.getPriceId()>-1){
            selectedIndex = l.getPriceId();
        } else if(l.getPriceId() == -1){
            //自定义价格输入项
            selectedIndex =-1;
            if(l.getLpPrice()>0 && l.getHpPrice()>0) {
                lowestPriceEdit.setText("" + l.getLpPrice());
                highestPriceEdit.setText("" + l.getHpPrice());
            } else {
                if(l.getLpPrice()>0){
                    lowestPriceEdit.setText("" + l.getLpPrice());
                    highestPriceEdit.setText("");
                }
                // Only one bound is positive here, so the other box is emptied rather than left
                // showing an old value.
                if(l.getHpPrice()>0){
                    highestPriceEdit.setText("" + l.getHpPrice());
                    lowestPriceEdit.setText("");
                }
            }
        }
        adapter.setList(sortNames, selectedIndex);
    }


    /**
     * 页面重置业务逻辑参数
     */
    public void setModel(BuyCarCommonParamsModel model) {
        // A null argument is replaced by a fresh model, so the click handlers always have an
        // object to write into.
        this.model = model;
        if (null == model) {
            this.model = new BuyCarCommonParamsModel();
        }
    }


    private void findViews() {
        priceListView = (ListView) rootView.findViewById(R.id.lsvPrice);
        bottomText = (TextView) rootView.findViewById(R.id.txtBottom);
        lowestPriceEdit = (EditText) rootView.findViewById(R.id.screen_price_lowest);
        highestPriceEdit = (EditText) rootView.findViewById(R.id.screen_price_highest);
        sureButton = (Button)rootView.findViewById(R.id.btnSure);
        priceLayout = (LinearLayout)rootView.findViewById(R.id.linLayPrice);
    }

    private void initAdapter() {
        sortNames = CommonUtils.getPriceArray(context);
        adapter = new MenuSortAdapter(context, sortNames, selectedIndex);
        priceListView.setAdapter(adapter);
    }

    public View getView() {
        return rootView;
    }

    public void bindListeners() {
        // The bottom text sends only its own result code with null data, so the listener tells it
        // apart by the code alone.
        bottomText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onMenuResult(10000000, null);
            }
        });

        sureButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // With both boxes empty nothing is reported; a toast asks for a price instead.
                if (CommonUtil.isNullOrEmpty(lowestPriceEdit.getText().toString())
                        && CommonUtil.isNullOrEmpty(highestPriceEdit.getText().toString())) {
                    ToastUtil.showShortToast("请输入价格!");
                } else {
                    // Parsing runs first, so the model placed in the extra already holds the typed
                    // bounds.
                    applyPriceInput();
                    Intent data = new Intent();
                    data.putExtra("screen_condition", model);
                    listener.onMenuResult(3, data);
                    // Replaces the tapped row index with 100000 and redraws, so the previously
                    // tapped preset is no longer the highlighted index.
                    selectedIndex = 100000;
                    adapter.setList(sortNames, selectedIndex);
                }
            }
        });

        priceListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View arg1,
                                    int position, long id) {
                selectedIndex = position;
                //通过ListView的ID进行价格参数化
                model.setPriceId((int) id);
                // Clearing both bounds and both boxes keeps a preset range and a custom range from
                // being reported together.
                model.setLpPrice(0);
                model.setHpPrice(0);

                lowestPriceEdit.setText("");
                lowestPriceEdit.setHint("最低");
                highestPriceEdit.setText("");
                highestPriceEdit.setHint("最高");

                Intent data = new Intent();
                data.putExtra("screen_condition", model);
                listener.onMenuResult(3, data);
                adapter.setList(sortNames, selectedIndex);
            }
        });

        priceLayout.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {

            }
        });

    }

    /**
     * Copies the two boxes into the model. With both filled, the numbers are parsed and put in
     * ascending order: lowest 30 and highest 10 become lp 10 and hp 30, and the boxes are
     * rewritten to match. Both numbers are parsed before either is stored, so text
     * Integer.parseInt rejects, such as a value beyond int range, is caught and leaves the model
     * unchanged.
     */
    public void applyPriceInput() {

        if (!CommonUtil.isNullOrEmpty(lowestPriceEdit.getText().toString())
                && !CommonUtil.isNullOrEmpty(highestPriceEdit.getText().toString())) {
            //同时输入价格
            try {
                int lprice = Integer.parseInt(lowestPriceEdit.getText().toString());
                int hprice = Integer.parseInt(highestPriceEdit.getText().toString());
                if (lprice > hprice) {
                    model.setLpPrice(hprice);
                    model.setHpPrice(lprice);
                    lowestPriceEdit.setText(model.getLpPrice()+"");
                    highestPriceEdit.setText(model.getHpPrice()+"");
                } else {
                    model.setLpPrice(lprice);
                    model.setHpPrice(hprice);
                }
                model.setPriceId(-1);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if(CommonUtil.isNullOrEmpty(lowestPriceEdit.getText().toString())
                && CommonUtil.isNullOrEmpty(highestPriceEdit.getText().toString())){
            // Both boxes are empty here: the bounds are zeroed but priceId is left alone, so an
            // earlier preset choice stays.
            model.setLpPrice(0);
            model.setHpPrice(0);
        } else {
            // Exactly one box is filled in this branch, so only one of the two blocks runs and the
            // other bound is set to 0; lowest 8 alone gives lp 8 and hp 0.
            if(!CommonUtil.isNullOrEmpty(lowestPriceEdit.getText().toString())){
                try {
                    model.setLpPrice(Integer.parseInt(lowestPriceEdit.getText().toString()));
                    model.setHpPrice(0);
                    model.setPriceId(-1);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            if(!CommonUtil.isNullOrEmpty(highestPriceEdit.getText().toString())){
                try {
                    model.setLpPrice(0);
                    model.setHpPrice(Integer.parseInt(highestPriceEdit.getText().toString()));
                    model.setPriceId(-1);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

    }


}

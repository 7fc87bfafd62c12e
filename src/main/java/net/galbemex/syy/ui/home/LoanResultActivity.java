/*
 * Shows a car-loan calculation built from values passed in the launching Intent. It works out the
 * loan amount as the part of total_price not covered by the down-payment percentage scale, then
 * the monthly installment, fees built from a JSON list of LoanInfoEntity items, interest and an
 * overall cost. initView parses every extra and fills the summary TextViews. It then sums the fees
 * through the three getPriceC methods, which read the fields set just before them, and binds the
 * fee list to the RecyclerView. Tapping the header button forwards the same extras to
 * LoanResultCopyActivity, and tapping the fee row shows or hides the list.
 */
package net.galbemex.syy.ui.home;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.text.DecimalFormat;
import java.util.List;

import net.galbemex.syy.R;
import net.galbemex.syy.base.BaseActivity;
import net.galbemex.syy.utils.GsonUtil;
import net.galbemex.syy.utils.LogUtils;
import net.galbemex.syy.utils.StringUtils;

public class LoanResultActivity extends BaseActivity implements View.OnClickListener {
    private RecyclerView recyclerView;
    private List<LoanInfoEntity.DataBean> data;
    private CommonAdapter adapter;
    /**
     * Base price for the loan: the down payment and the loan amount are both percentages of it.
     */
    private double total_price4 = 0.0;
    /**
     * Separate car price; fees of type 2 with rate_type 1 are percentages of it, and it starts the
     * overall cost on tv7.
     */
    private double total_price_car = 0.0;
    /**
     * Down-payment percentage kept as text and parsed again at each use; a value of 30 leaves 70%
     * as the loan.
     */
    private String scale8;
    private String tv9_num;
    private int num9;
    private String rate_month7;
    /**
     * Monthly rate as a fraction: a rate_month7 of "0.5" becomes 0.005.
     */
    private Double month7;
    private double taxes5 = 0.0;
    private double taxes5_1 = 0.0;
    private double taxes5_2 = 0.0;
    private double taxes5_3 = 0.0;
    /**
     * When true, the fees counted by getPriceC1 are left out of the upfront amount shown on tv3.
     */
    private boolean isHava = false;
    /**
     * Raw JSON kept so it can be passed on unchanged to LoanResultCopyActivity.
     */
    private String str;
    private TextView tv_taxes;
    private LinearLayout lin_taxes;

    @Override
    protected int getLayout() {
        return R.layout.activity_loan_result;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        total_price4 = getIntent().getDoubleExtra("total_price", 0.00);
        total_price_car = getIntent().getDoubleExtra("total_price_car", 0.00);
        scale8 = getIntent().getStringExtra("scale");
        tv9_num = getIntent().getStringExtra("num");
        // num and rate_month7 must hold numeric text; a missing or malformed value makes these
        // parse calls throw before any view is filled.
        num9 = Integer.parseInt(tv9_num);
        rate_month7 = getIntent().getStringExtra("rate_month7");
        month7 = Double.parseDouble(rate_month7) / 100;
        str = getIntent().getStringExtra("str");
        isHava = getIntent().getBooleanExtra("isHava", false);
        // Without str, data stays null and every fee sum below returns 0.
        if (!TextUtils.isEmpty(str))data = GsonUtil.GsonToObject(str, LoanInfoEntity.class).getData();

        initTitle("计算结果");
        textView(R.id.img_right).setText("截屏");
        textView(R.id.img_right).setVisibility(View.VISIBLE);
        textView(R.id.img_right).setOnClickListener(this);
        tv_taxes = textView(R.id.tv_taxes);
        tv_taxes.setOnClickListener(this);
        lin_taxes = linearLayout(R.id.lin_taxes);
        // Loan amount: with total_price 100000 and scale 30, this is 100000 * 70 / 100 = 70000.
        double price1 = total_price4 * (100 - Double.parseDouble(scale8)) / 100;
        textView(R.id.tv1).setText(StringUtils.big(price1));

        DecimalFormat df = new DecimalFormat("#.00");
        textView(R.id.tv2_2).setText("(" + tv9_num + "期)");
        //每月本息
        double price2_month;
        // A zero rate would make the annuity formula 0/0, so the loan is split evenly instead:
        // 70000 over 12 periods is 5833.33 each.
        if (month7 == 0.0) {
            price2_month = total_price4 * (100 - Double.parseDouble(scale8)) / 100 / num9;
            textView(R.id.tv2).setText(StringUtils.big(price2_month));
        } else {
            // Equal-installment formula P*r*(1+r)^n/((1+r)^n-1): 70000 at r = 0.005 over 12
            // periods gives about 6024.69 a month. A num of 0 makes the denominator 0.
            price2_month = price1 * month7 * Math.pow(1 + month7, num9)
                    / (Math.pow(1 + month7, num9) - 1);
            textView(R.id.tv2).setText(StringUtils.big(price2_month));
        }

        //计入合计的费用（is_heji != 2）
        taxes5_1 = getPriceC1(data);
        //不计入合计的费用（is_heji != 1）
        taxes5_2 = getPriceC2(data);
        //按贷款金额比例计算的费用
        taxes5_3 = getPriceC3(data);
        // An item whose is_heji is neither 1 nor 2 passes both filters and is counted in both
        // taxes5_1 and taxes5_2.
        taxes5 = taxes5_1 + taxes5_2 + taxes5_3;
        // Down payment, the complement of price1: 30% of 100000 is 30000.
        double price4 = total_price4 * Double.parseDouble(scale8) / 100;
        textView(R.id.tv4).setText(StringUtils.big(price4));
        textView(R.id.tv5).setText(StringUtils.big(taxes5));
        // With isHava, the getPriceC1 fees are not paid upfront, so only taxes5_2 and taxes5_3
        // join the down payment; tv5 still shows all three.
        if (isHava) {
            textView(R.id.tv3).setText(StringUtils.big(price4 + taxes5_2 + taxes5_3));
        } else {
            textView(R.id.tv3).setText(StringUtils.big(price4 + taxes5));
        }
        initRecycleView();

        //支付利息 = 分期付款每月本息 * 分期期数 - 分期付款总价格
        double interest = price2_month * num9 - price1;
        textView(R.id.tv6).setText(StringUtils.big(interest));
        //总费用
        double price_all = total_price_car + interest + taxes5;
        textView(R.id.tv7).setText(StringUtils.big(price_all));

    }


    /**
     * Sums fees for items whose is_heji is not 2. Type 1 adds content as a fixed amount, and type
     * 2 with rate_type 1 adds content percent of total_price_car, so 2 on 150000 adds 3000. Type 2
     * with rate_type 2 is left to getPriceC3, and content "0" is skipped before parsing.
     */
    private double getPriceC1(List<LoanInfoEntity.DataBean> data) {
        double all_price = 0;
        if (data != null) {
            for (LoanInfoEntity.DataBean item : data) {
                if (item.getIs_heji() == 2)
                    continue;
                if (item.getType() == 1 && !"0".equals(item.getContent())) {
                    all_price = all_price + Double.parseDouble(item.getContent());
                } else if (item.getType() == 2 && !"0".equals(item.getContent())) {
                    if (item.getRate_type() == 1) {
                        all_price = all_price + total_price_car * Double.parseDouble(item.getContent()) / 100;
                    }
                }
            }
        }
        return all_price;
    }

    /**
     * Same rules as getPriceC1, but it skips items whose is_heji is 1 instead of 2.
     */
    private double getPriceC2(List<LoanInfoEntity.DataBean> data) {
        double all_price = 0;
        if (data != null) {
            for (LoanInfoEntity.DataBean item : data) {
                if (item.getIs_heji() == 1)
                    continue;

                if (item.getType() == 1 && !"0".equals(item.getContent())) {
                    all_price = all_price + Double.parseDouble(item.getContent());
                } else if (item.getType() == 2 && !"0".equals(item.getContent())) {
                    if (item.getRate_type() == 1) {
                        all_price = all_price + total_price_car * Double.parseDouble(item.getContent()) / 100;
                    }
                }
            }
        }
        return all_price;
    }

    /**
     * For each type 2 item with rate_type 2, adds content percent of the loan amount, whatever its
     * is_heji; 1.5 on a 70000 loan adds 1050. It reads total_price4 and scale8, so it must run
     * after initView sets them.
     */
    private double getPriceC3(List<LoanInfoEntity.DataBean> data) {
        double all_price = 0;
        if (data != null) {
            for (LoanInfoEntity.DataBean item : data) {
                if (item.getRate_type() == 2 && item.getType() == 2 && !"0".equals(item.getContent())) {
                    if(isHava){
                        all_price = all_price + (total_price4 * (100 - Double.parseDouble(scale8)) / 100)* Double.parseDouble(item.getContent()) / 100;
                    }else{
                        all_price = all_price + (total_price4 * (100 - Double.parseDouble(scale8)) / 100)* Double.parseDouble(item.getContent()) / 100;
                    }
                }


            }
        }
        return all_price;
    }

    private void initRecycleView() {
        recyclerView = (RecyclerView) findViewById(R.id.recycleView);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mActivity);
        recyclerView.setLayoutManager(linearLayoutManager);
        LogUtils.info("wlb", "加载LoanResultActivity");
        setRecycleViewAdapter();

    }

    private void setRecycleViewAdapter() {
        // Lists every item, including those with content "0" that the sums skip. Rate-type-2
        // percentages are shown as a share of the loan amount and other type 2 items as a share of
        // total_price_car, matching the sums. Types 1 and 3 show content as given, and any other
        // type shows an empty price.
        adapter = new CommonAdapter<LoanInfoEntity.DataBean>(this, R.layout.activity_loan_result_item, data) {
            @Override
            protected void convert(ViewHolder holder, LoanInfoEntity.DataBean item, int position) {
                holder.setText(R.id.activity_loan_result_item_name, item.getFieldname());
                if (item.getType() == 1) {
                    holder.setText(R.id.activity_loan_result_item_price, item.getContent());
                } else if (item.getType() == 2) {
                    if (item.getRate_type() == 2) {
                        if(isHava){
                            holder.setText(R.id.activity_loan_result_item_price, StringUtils.big(total_price4 * (100 - Double.parseDouble(scale8)) / 100 * Double.parseDouble(item.getContent()) / 100));
                        }else{
                            holder.setText(R.id.activity_loan_result_item_price, StringUtils.big(total_price4 * (100 - Double.parseDouble(scale8)) / 100 * Double.parseDouble(item.getContent()) / 100));
                        }

                    } else {
                        holder.setText(R.id.activity_loan_result_item_price, StringUtils.big(total_price_car * Double.parseDouble(item.getContent()) / 100));
                    }
                } else if (item.getType() == 3) {
                    holder.setText(R.id.activity_loan_result_item_price, item.getContent());

                } else {
                    holder.setText(R.id.activity_loan_result_item_price, "");

                }

            }
        };

        recyclerView.setAdapter(adapter);
    }


    /**
     * The header button passes the same extras, including raw str, so the copy screen recomputes
     * the same values. The fee row toggles the list and swaps its arrow between icon_go when
     * hidden and icon_down when shown.
     */
    @SuppressLint("NewApi")
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.img_right:
                //截屏
                startActivity(new Intent(this, LoanResultCopyActivity.class)
                        .putExtra("total_price", total_price4)
                        .putExtra("total_price_car", total_price_car)
                        .putExtra("scale", scale8)
                        .putExtra("num", tv9_num)
                        .putExtra("rate_month7", rate_month7)
                        .putExtra("isHava", isHava)
                        .putExtra("str", str)
                );
                break;
            case R.id.tv_taxes:
                if (recyclerView.getVisibility() == View.VISIBLE) {
                    recyclerView.setVisibility(View.GONE);
                    tv_taxes.setCompoundDrawablesRelativeWithIntrinsicBounds(null, null, getResources().getDrawable(R.mipmap.icon_go), null);
                } else {
                    recyclerView.setVisibility(View.VISIBLE);
                    tv_taxes.setCompoundDrawablesRelativeWithIntrinsicBounds(null, null, getResources().getDrawable(R.mipmap.icon_down), null);
                }
                break;
        }
    }


}

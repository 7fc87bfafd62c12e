/*
 * Recomputes the same car-loan summary as LoanResultActivity from the same Intent extras. After
 * one second it captures the ScrollView as an image, saves it through ScreenUtils and opens a
 * system chooser to share it. The fee totals use every item of the parsed list, while the visible
 * list keeps only items with send_cus 1, so the shared image can list fewer fees than its totals
 * include. The header button captures and shares again, and the fee row shows or hides the list
 * before a capture.
 */
package net.galbemex.syy.ui.home;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

import net.galbemex.syy.R;
import net.galbemex.syy.base.BaseActivity;
import net.galbemex.syy.utils.GsonUtil;
import net.galbemex.syy.utils.LogUtils;
import net.galbemex.syy.utils.ScreenUtils;
import net.galbemex.syy.utils.StringUtils;

public class LoanResultCopyActivity extends BaseActivity implements View.OnClickListener {
    private RecyclerView recyclerView;
    private List<LoanInfoEntity.DataBean> data;
    private CommonAdapter adapter;
    /**
     * The view drawn into the shared image; assigned at the end of initView, before the delayed
     * capture reads it.
     */
    private ScrollView scrollView;
    private double total_price4 = 0.0;
    private double total_price_car = 0.0;
    private String scale8;
    private String tv9_num;
    private int num9;
    private String rate_month7;
    /**
     * Monthly rate as a fraction, so 0.5 becomes 0.005; it is compared with 0.0 to choose the
     * installment formula.
     */
    private Double month7;
    private double taxes5 = 0.0;
    private double taxes5_1 = 0.0;
    private double taxes5_2 = 0.0;
    private double taxes5_3 = 0.0;
    /**
     * When true, the getPriceC1 fees are left out of the upfront amount on tv3.
     */
    private boolean isHava = false;
    /**
     * Raw JSON of the fee list, parsed into data only when not empty.
     */
    private String str;
    private TextView tv_taxes;
    private LinearLayout lin_taxes;
    /**
     * Path of the saved capture; set only by the delayed capture, which reuses it if it is already
     * set.
     */
    private String pic;

    @Override
    protected int getLayout() {
        return R.layout.activity_loan_result_copy;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        total_price4 = getIntent().getDoubleExtra("total_price", 0.00);
        total_price_car = getIntent().getDoubleExtra("total_price_car", 0.00);
        scale8 = getIntent().getStringExtra("scale");
        tv9_num = getIntent().getStringExtra("num");
        // num and rate_month7 must be numeric text, or these parses throw before any view is
        // filled.
        num9 = Integer.parseInt(tv9_num);
        rate_month7 = getIntent().getStringExtra("rate_month7");
        month7 = Double.parseDouble(rate_month7) / 100;
        str = getIntent().getStringExtra("str");
        isHava = getIntent().getBooleanExtra("isHava", false);
        // With no str, data stays null and every fee sum is 0.
        if (!TextUtils.isEmpty(str))
            data = GsonUtil.GsonToObject(str, LoanInfoEntity.class).getData();


        initTitle("计算结果");
        textView(R.id.img_right).setText("分享");
        textView(R.id.img_right).setVisibility(View.VISIBLE);
        textView(R.id.img_right).setOnClickListener(this);
        tv_taxes = textView(R.id.tv_taxes);
        tv_taxes.setOnClickListener(this);
        lin_taxes = linearLayout(R.id.lin_taxes);
        //贷款金额
        double price1 = total_price4 * (100 - Double.parseDouble(scale8)) / 100;
        // total_price 200000 with scale 20 gives a loan amount of 160000.
        textView(R.id.tv1).setText(StringUtils.big(price1));
        //每月本息
        DecimalFormat df = new DecimalFormat("#.00");
        textView(R.id.tv2_2).setText("(" + tv9_num + "期)");
        double price2_month;
        // At a zero rate the annuity formula would be 0/0, so the loan is divided evenly: 160000
        // over 24 periods is 6666.67.
        if (month7 == 0.0) {
            price2_month = total_price4 * (100 - Double.parseDouble(scale8)) / 100 / num9;
            textView(R.id.tv2).setText(StringUtils.big(price2_month));
        } else {
            // P*r*(1+r)^n/((1+r)^n-1): 160000 at r = 0.004 over 24 periods gives about 7005 a
            // month. A num of 0 makes the denominator 0.
            price2_month = price1 * month7 * Math.pow((1 + month7), num9)
                    / (Math.pow((1 + month7), num9) - 1);
            textView(R.id.tv2).setText(StringUtils.big(price2_month));
        }

        //计入合计的费用（is_heji != 2）
        taxes5_1 = getPriceC1(data);

        //不计入合计的费用（is_heji != 1）
        taxes5_2 = getPriceC2(data);
        //按贷款金额比例计算的费用
        taxes5_3 = getPriceC3(data);
        // An item whose is_heji is neither 1 nor 2 passes both filters and is counted in taxes5_1
        // and taxes5_2 alike.
        taxes5 = taxes5_1 + taxes5_2 + taxes5_3;
        double price4 = total_price4 * Double.parseDouble(scale8) / 100;
        textView(R.id.tv4).setText(StringUtils.big(price4));
        textView(R.id.tv5).setText(StringUtils.big(taxes5));
        // With isHava, only taxes5_2 and taxes5_3 join the down payment, while tv5 still shows all
        // fees.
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
        scrollView = (ScrollView) findViewById(R.id.scrollView);

        //截屏并分享
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (TextUtils.isEmpty(pic)) {
                    pic = ScreenUtils.savePic(mActivity, ScreenUtils.compressImage(ScreenUtils.getBitmapByView(scrollView)));
                }
                sharePicture(pic);

            }
        }, 1000);

    }


    /**
     * Sums fees for items whose is_heji is not 2. Type 1 adds content as an amount, and type 2
     * with rate_type 1 adds content percent of total_price_car, so 2 on 150000 adds 3000. Content
     * "0" is skipped before parsing.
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
     * is_heji; 1.5 on 160000 adds 2400. It needs total_price4 and scale8 already set.
     */
    private double getPriceC3(List<LoanInfoEntity.DataBean> data) {
        double all_price = 0;
        if (data != null) {
            for (LoanInfoEntity.DataBean item : data) {
                if (item.getRate_type() == 2 && item.getType() == 2 && !"0".equals(item.getContent())) {
                    if (isHava) {
                        all_price = all_price + (total_price4 * (100 - Double.parseDouble(scale8)) / 100) * Double.parseDouble(item.getContent()) / 100;
                    } else {
                        all_price = all_price + (total_price4 * (100 - Double.parseDouble(scale8)) / 100) * Double.parseDouble(item.getContent()) / 100;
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
        LogUtils.info("wlb", "加载LoanResultCopyActivity");
        setRecycleViewAdapter();
    }

    /**
     * The listed items go into a new list, so data itself stays whole for the sums; a null data
     * gives an empty list.
     */
    private void setRecycleViewAdapter() {
        //在这里判断数据是否该显示
        List<LoanInfoEntity.DataBean> mData = new ArrayList<>();
        if (data != null) {
            for (LoanInfoEntity.DataBean ld : data) {
                if (ld.getSend_cus() == 1) {
                    mData.add(ld);
                }
            }
        }
        // Matches LoanResultActivity except that any type other than 1 or 2 shows its content as
        // is, with no empty-price case.
        adapter = new CommonAdapter<LoanInfoEntity.DataBean>(this, R.layout.activity_loan_result_item, mData) {
            @Override
            protected void convert(ViewHolder holder, LoanInfoEntity.DataBean item, int position) {
                holder.setText(R.id.activity_loan_result_item_name, item.getFieldname());
                if (item.getType() == 1) {
                    holder.setText(R.id.activity_loan_result_item_price, item.getContent());
                } else if (item.getType() == 2) {
                    if (item.getRate_type() == 2) {
                        if (isHava) {
                            holder.setText(R.id.activity_loan_result_item_price, StringUtils.big(total_price4 * (100 - Double.parseDouble(scale8)) / 100 * Double.parseDouble(item.getContent()) / 100));
                        } else {
                            holder.setText(R.id.activity_loan_result_item_price, StringUtils.big(total_price4 * (100 - Double.parseDouble(scale8)) / 100 * Double.parseDouble(item.getContent()) / 100));
                        }

                    } else {
                        holder.setText(R.id.activity_loan_result_item_price, StringUtils.big(total_price_car * Double.parseDouble(item.getContent()) / 100));
                    }
                } else {
                    holder.setText(R.id.activity_loan_result_item_price, item.getContent());

                }

            }
        };

        recyclerView.setAdapter(adapter);
    }

    /**
     * The header button captures the ScrollView anew on each tap rather than reusing pic. The fee
     * row toggles the list, which changes what the next capture contains.
     */
    @SuppressLint("NewApi")
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.img_right:
                //分享
                sharePicture(ScreenUtils.savePic(mActivity, ScreenUtils.compressImage(ScreenUtils.getBitmapByView(scrollView))));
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

    private void sharePicture(String imgPath) {
        Intent share_intent = new Intent();
        share_intent.setAction(Intent.ACTION_SEND);//设置分享行为
        share_intent.setType("image/*");  //设置分享内容的类型
        Uri uri = ScreenUtils.getUri(mActivity, imgPath);
        Uri uri2 = ScreenUtils.getImageContentUri(mActivity, new File(imgPath));
        if (uri != null) {
            share_intent.putExtra(Intent.EXTRA_STREAM, uri);//添加分享内容
        } else {
            share_intent.putExtra(Intent.EXTRA_STREAM, uri2);//添加分享内容
        }
        // The chooser asks the user to pick the target app on every share.
        share_intent = Intent.createChooser(share_intent, "分享");
        mActivity.startActivity(share_intent);

    }

    // 从Assets中读取图片
    private Bitmap getImageFromAssetsFile(String fileName) {
        // Decodes the named asset into a Bitmap. If opening or reading throws IOException, the
        // trace is printed and null is returned; BitmapFactory also returns null for data it
        // cannot decode.
        Bitmap image = null;
        AssetManager am = getResources().getAssets();
        try {
            InputStream is = am.open(fileName);
            image = BitmapFactory.decodeStream(is);
            is.close();
        } catch (IOException e) {
            e.printStackTrace();
        }

        return image;

    }


}

/*
 * Collects a vehicle price, a body price, a tax-inclusion choice, a loan plan, a down-payment
 * percentage and a term count, keeps a displayed total up to date, and sends everything to
 * LoanResultActivity. initView and initListener wire the views first, then initData requests the
 * plan list, whose names fill list5 for the plan popup. Picking a plan stores its id in the
 * tv5_type tag, and getLoanInfo then fetches that plan's fee items into baseEntity, which
 * getTotalPrice sums into the total. The showType field records which picker is open, so the one
 * popup listener knows how to apply a selection, and check() gates submission.
 */
package net.galbemex.syy.ui.home;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.TextView;

import butterknife.BindArray;
import butterknife.BindView;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import net.galbemex.syy.R;
import net.galbemex.syy.base.BaseActivity;
import net.galbemex.syy.http.RetrofitUtils;
import net.galbemex.syy.listener.PopWndListListener;
import net.galbemex.syy.utils.GsonUtil;
import net.galbemex.syy.utils.LogUtils;
import net.galbemex.syy.utils.ProgressUtils;
import net.galbemex.syy.utils.StringUtils;
import net.galbemex.syy.utils.ToastUtils;
import net.galbemex.syy.widget.PupWndList;
import net.galbemex.syy.widget.RadioGroup;

import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class LoanCalcActivity extends BaseActivity implements View.OnClickListener {

    @BindView(R.id.et1)
    EditText et1;
    @BindView(R.id.et2)
    EditText et2;
    /**
     * Shows the yes/no tax-inclusion choice; its text stays the "点击选择" placeholder until a popup
     * selection replaces it, and several checks compare against that placeholder.
     */
    private TextView tv3;
    private TextView tv4_total_price;
    private TextView tv5_type;
    private TextView tv6_rate_year;
    private TextView tv7_rate_month;
    private TextView tv8_scale;
    /**
     * Text of the checked term radio button; it stays null until a button is checked, and check()
     * rejects an empty value.
     */
    private String tv9_num;
    @BindArray(R.array.is_or_not)
    String[] is_or_not;
    @BindArray(R.array.loan_calc_scale)
    String[] loan_calc_scale;
    /**
     * Last computed total, written by getTotalPrice or by the "否" popup branch, and sent as the
     * "total_price" extra.
     */
    private double total_price4 = 0;
    /**
     * Monthly rate string of the selected plan; submission sends "0" when it is empty.
     */
    private String rate_month7;
    /**
     * Fee items of the selected plan from getLoanInfo; the price watchers recompute the total only
     * once this is non-null.
     */
    private LoanInfoEntity baseEntity;
    /**
     * Full plan records from the last successful plan list request; list5 holds their names in the
     * same order for the popup.
     */
    private List<LoanListEntity.DataBean> list5_type;
    private List<String> list5 = new ArrayList<>();
    /**
     * When a plan list request fails, check() blocks submission and shows hint until a later
     * request loads plans.
     */
    private boolean isOK = true;
    /**
     * Server detail message from the last failed plan list request, toasted by check().
     */
    private String hint = "";

    @Override
    protected void initView(Bundle savedInstanceState) {
        initTitle("贷款计算器");
        tv3 = textView(R.id.tv3);
        tv4_total_price = textView(R.id.tv4_total_price);
        tv5_type = textView(R.id.tv5_type);
        tv6_rate_year = textView(R.id.tv6_rate_year);
        tv7_rate_month = textView(R.id.tv7_rate_month);
        tv8_scale = textView(R.id.tv8_scale);

        initListener();
    }

    private void initListener() {
        textView(R.id.tv_ok).setOnClickListener(this);
        tv3.setOnClickListener(this);
        tv5_type.setOnClickListener(this);
        tv8_scale.setOnClickListener(this);
        et1.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                Log.e("输入过程中执行该方法", "文字变化");
                // Recomputes only after both the tax choice and the plan are picked and their fees
                // are loaded. getTotalPrice may rewrite an empty field to "0", which fires this
                // watcher again, but the second pass sees non-empty text and stops.
                if (!"点击选择".equals(tv3.getText().toString()) && !"点击选择".equals(tv5_type.getText().toString()) && baseEntity != null)
                    getTotalPrice(baseEntity.getData());
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        et2.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Same rule as the et1 watcher, so editing either price refreshes the total.
                if (!"点击选择".equals(tv3.getText().toString()) && !"点击选择".equals(tv5_type.getText().toString()) && baseEntity != null)
                    getTotalPrice(baseEntity.getData());
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        editText(R.id.et8_scale).addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                String ss = s.toString();
                if (ss.length() != 0) {
                    // The field is expected to hold digits only.
                    int value = Integer.valueOf(s.toString());
                    // Values from 1 to 100 become the tag; anything else is replaced with "100",
                    // e.g. typing "150" resets to "100". setSelection(3) puts the cursor after
                    // those three characters. The setText re-enters this method, and "100" passes
                    // the range check, so the recursion stops.
                    if (value >= 1 && value <= 100){
                        tv8_scale.setTag(ss);
                    }else {
                        tv8_scale.setTag("100");
                        editText(R.id.et8_scale).setText("100");
                        editText(R.id.et8_scale).setSelection(3);
                    }
                } else {
                    // Empty input clears the tag so check() blocks submission.
                    tv8_scale.setTag("");
                }
            }
        });

        RadioGroup radioGroup = (RadioGroup) findViewById(R.id.radioGroup);
        radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Guards against a checked id with no matching button in the group.
                RadioButton checkedButton = (RadioButton) group.findViewById(checkedId);
                if (checkedButton != null) {
                    tv9_num = checkedButton.getText().toString();
                }
            }
        });
    }

    @Override
    protected void initData() {
        super.initData();
        // Plan names must be loaded before the plan popup can open.
        getLoanList();
    }

    /**
     * 获取贷款方案
     */
    private void getLoanList() {
        // The spinner is hidden in either onCompleted or onError.
        ProgressUtils.showProgress(mActivity, "加载中...");
        RetrofitUtils.getInstance().getHomeService().getLoanList()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new Subscriber<ResponseBody>() {
                    @Override
                    public void onCompleted() {
                        //网络链接完成
                        ProgressUtils.disShowProgress();
                    }

                    @Override
                    public void onError(Throwable e) {
                        ProgressUtils.disShowProgress();
                        LogUtils.error("TAG", e.toString());
                    }

                    @Override
                    public void onNext(ResponseBody response) {
                        try {
                            String str = response.string().trim();
                            JSONObject jsonObject = new JSONObject(str);
                            // Status "0" marks a failure: the detail is toasted and stored in
                            // hint, and isOK=false blocks submission.
                            if (jsonObject.get("status").toString().equals("0")) {
                                ToastUtils.shortToast(mActivity, jsonObject.get("detail").toString());
                                isOK = false;
                                hint = jsonObject.get("detail").toString();
                            } else {
                                // A success with an empty data array is handled the same way as a
                                // failure.
                                if ("[]".equals(jsonObject.get("data").toString())) {
                                    ToastUtils.shortToast(mActivity, jsonObject.get("detail").toString());
                                    isOK = false;
                                    hint = jsonObject.get("detail").toString();
                                } else {
                                    // Parsed into a local variable; the baseEntity field that
                                    // holds plan fees is left unchanged.
                                    LoanListEntity baseEntity = GsonUtil.GsonToObject(str, LoanListEntity.class);
                                    if (baseEntity.getStatus() == 1) {
                                        list5_type = baseEntity.getData();
                                        if (list5_type != null && list5_type.size() > 0) {
                                            // list5 is rebuilt only for a non-empty plan list, and
                                            // isOK is reset so an earlier failure no longer blocks
                                            // submission.
                                            list5.clear();
                                            isOK = true;
                                            for (LoanListEntity.DataBean entity : list5_type) {
                                                list5.add(entity.getPlan_name());
                                            }
                                        }
                                    }
                                }
                            }
                        } catch (IOException e) {
                            e.printStackTrace();
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv3:
                // The tax popup needs at least one price filled in.
                if (TextUtils.isEmpty(et1.getText().toString()) && TextUtils.isEmpty(et2.getText().toString())) {
                    ToastUtils.shortToast(mActivity, "请填写购车价格或上装价格");
                } else {
                    showType = 3;
                    showType(v, Arrays.asList(is_or_not));
                }
                break;
            case R.id.tv5_type:
                if (TextUtils.isEmpty(et1.getText().toString()) && TextUtils.isEmpty(et2.getText().toString())) {
                    ToastUtils.shortToast(mActivity, "请填写购车价格或上装价格");
                } else {
                    // With no plan names loaded, the tap re-requests the list instead of opening
                    // an empty popup, so the user must tap again after it loads.
                    if (list5 == null || list5.size() <= 0) {
                        getLoanList();
                    } else {
                        showType = 5;
                        showType(v, list5);
                    }
                }
                break;
            case R.id.tv8_scale:
                showType = 8;
                showType(v, Arrays.asList(loan_calc_scale));
                break;
            case R.id.tv_ok:
                if (check()) {
                    // Empty prices are written as "0" before parsing; this also fires the price
                    // watchers.
                    if (TextUtils.isEmpty(et1.getText().toString())) {
                        et1.setText("0");
                    }
                    if (TextUtils.isEmpty(et2.getText().toString())) {
                        et2.setText("0");
                    }
                    // total_price_car is the plain sum of both prices without fees. num keeps the
                    // text before "期", e.g. "12期" gives "12". str is the raw JSON of the latest
                    // plan detail response.
                    Intent intent = new Intent(this, LoanResultActivity.class).putExtra("total_price", total_price4)
                            .putExtra("total_price_car", parsePrice(et1.getText().toString()) + parsePrice(et2.getText().toString()))
                            .putExtra("isHava", tv3.getText().toString().equals("是"))
                            .putExtra("scale", tv8_scale.getTag().toString())
                            .putExtra("num", tv9_num.substring(0, tv9_num.indexOf("期")))
                            .putExtra("rate_month7", !TextUtils.isEmpty(rate_month7) ? rate_month7 : "0")
                            .putExtra("str", str);
                    startActivity(intent);
                }
                break;
        }
    }

    /**
     * Tests each condition in turn, toasts the first failing one's message and returns false; a
     * failed plan list request takes precedence over all the other checks.
     */
    private boolean check() {
        if (!isOK) {
            ToastUtils.shortToast(mActivity, hint);
            return false;
        }
        if (TextUtils.isEmpty(et1.getText().toString()) && TextUtils.isEmpty(et2.getText().toString())) {
            ToastUtils.shortToast(mActivity, "请填写购车价格或上装价格");
            return false;
        }

        if ("点击选择".equals(tv3.getText().toString())) {
            ToastUtils.shortToast(mActivity, "请选择是否包含税费");
            return false;
        }

        if ("点击选择".equals(tv5_type.getText().toString())) {
            ToastUtils.shortToast(mActivity, "请选择贷款渠道");
            return false;
        }
        // Both the typed field and the tag are tested, because the popup for tv8_scale can also
        // set the tag.
        if (TextUtils.isEmpty(editText(R.id.et8_scale).getText().toString())) {
            ToastUtils.shortToast(mActivity, "请填写首付比例（百分比）");
            return false;
        }
        if (TextUtils.isEmpty(tv8_scale.getTag() + "")) {
            ToastUtils.shortToast(mActivity, "请填写首付比例（百分比）");
            return false;
        }

        if (TextUtils.isEmpty(tv9_num)) {
            ToastUtils.shortToast(mActivity, "请选择还款期数");
            return false;
        }
        return true;
    }

    /**
     * Set by onClick just before a popup opens: 3 for the tax choice, 5 for the plan, 8 for the
     * down-payment percentage. SelectSingle reads it to choose its branch.
     */
    private int showType = 0;

    /**
     * 弹出选择列表，选中项写入 anchor
     *
     * @param anchor
     * @param list
     */
    private void showType(final View anchor, final List<String> list) {
        //渲染popwindow
        final PupWndList pupWndList = new PupWndList(mActivity, list);
        //新建popwindow
        final PopupWindow popWindow = new PopupWindow(pupWndList, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        // A background combined with outside-touchable and focusable lets the window close on
        // outside taps and on back.
        popWindow.setBackgroundDrawable(new BitmapDrawable());
        popWindow.setOutsideTouchable(true);
        popWindow.setFocusable(true);
        popWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        //显示popwindow
        popWindow.showAtLocation(anchor.getRootView(), Gravity.BOTTOM, 0, 0);

        pupWndList.setPopWndListListener(new PopWndListListener() {
            @Override
            public void Cancel() {
                popWindow.dismiss();
            }

            @Override
            public void SelectSingle(int position) {
                // Each entry is split on "|" and only the first part is shown and used, e.g. "A|B"
                // displays "A".
                String[] temp = list.get(position).split("\\|");
                ((TextView) anchor).setText(temp[0]);
                // Finds the record whose name matches, stores its plan id in the tag (getLoanInfo
                // reads it) and shows its rates. It then fetches fees, but only if the tax choice
                // is already made.
                if (showType == 5 && !TextUtils.isEmpty(temp[0])) {
                    for (LoanListEntity.DataBean entity : list5_type) {
                        if (temp[0].equals(entity.getPlan_name())) {
                            tv5_type.setTag(entity.getPlan_id());
                            tv6_rate_year.setText(entity.getYear_rate() + "%");
                            tv7_rate_month.setText(entity.getMonth_rate() + "%");
                            rate_month7 = entity.getMonth_rate();
                        }
                    }
                    if (!"点击选择".equals(tv3.getText().toString())) {
                        getLoanInfo();//每次改变贷款方案，获取一次总价
                    }
                } else if (showType == 3) {
                    // "是" loads the selected plan's fees, and the total is computed when that
                    // response arrives; a plan must be chosen first because getLoanInfo reads the
                    // plan id tag.
                    if ("是".equals(temp[0])) {
                        if (textView(R.id.tv5_type).getText().toString().contains("点击选择"))
                            ToastUtils.shortToast(mActivity, "请选择贷款渠道");
                        else
                            getLoanInfo();//获取所选贷款渠道的详细信息
                    } else if ("否".equals(temp[0])) {
                        // "否" skips fees and shows the sum of the two prices, e.g. 100000 with an
                        // empty body price sets et2 to "0" and shows 100000.
                        if (TextUtils.isEmpty(et1.getText().toString()) && TextUtils.isEmpty(et2.getText().toString()) )
                            ToastUtils.shortToast(mActivity, "请填写购车价格或上装价格");
                        else {
                            if (TextUtils.isEmpty(et2.getText().toString())) {
                                et2.setText("0");
                            }
                            total_price4 = parsePrice(!TextUtils.isEmpty(et1.getText().toString()) ? et1.getText().toString() : "0") + parsePrice(et2.getText().toString());
                            tv4_total_price.setText(net.galbemex.syy.utils.StringUtils.big(total_price4));
                        }
                    }
                } else if (showType == 8) {//选择首付比例（百分比）
                    // Keeps the number before "%", e.g. "30%" gives the tag "30".
                    tv8_scale.setTag(temp[0].substring(0, temp[0].indexOf("%")));
                }
            }
        });
    }

    /**
     * Raw body of the most recent plan detail response, forwarded to the result screen.
     */
    private String str;

    /**
     * Requires the tv5_type tag to hold the chosen plan id. On success it replaces baseEntity and
     * recomputes the total.
     */
    private void getLoanInfo() {
        ProgressUtils.showProgress(mActivity, "加载中...");
        RetrofitUtils.getInstance().getHomeService().getLoanInfo(tv5_type.getTag().toString())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new Subscriber<ResponseBody>() {
                    @Override
                    public void onCompleted() {
                        //网络链接完成
                        ProgressUtils.disShowProgress();
                    }

                    @Override
                    public void onError(Throwable e) {
                        ProgressUtils.disShowProgress();
                        ToastUtils.shortToast(mActivity, e.getMessage());
                        LogUtils.error("TAG", e.toString());
                    }

                    @Override
                    public void onNext(ResponseBody response) {
                        try {
                            str = response.string().trim();
                            JSONObject jsonObject = new JSONObject(str);
                            // On status "0" only a toast is shown, and baseEntity keeps its
                            // previous value.
                            if (jsonObject.get("status").toString().equals("0")) {
                                ToastUtils.shortToast(mActivity, jsonObject.get("detail").toString());
                            } else {
                                baseEntity = GsonUtil.GsonToObject(str, LoanInfoEntity.class);
                                if (baseEntity != null && baseEntity.getStatus() == 1) {
                                    getTotalPrice(baseEntity.getData());
                                }
                            }
                        } catch (IOException e) {
                            e.printStackTrace();
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    /**
     * 每次改变后重新计算一下总价格
     * //计算总金额-贷款总公式
     * //1.是否包含税费
     * 没有选择 计算购车价格+上装价格
     * 选择 否 计算购车价格+上装价格
     * 选择 是 根据贷款渠道，累加变更手续费总和
     *
     * @param list
     */
    private void getTotalPrice(List<LoanInfoEntity.DataBean> list) {
        // Empty fields become "0", and the cursor moves to the end so further typing follows the
        // digit.
        if (TextUtils.isEmpty(et1.getText().toString())) {
            et1.setText("0");
            et1.setSelection(et1.length());
        }
        if (TextUtils.isEmpty(et2.getText().toString())) {
            et2.setText("0");
            et2.setSelection(et2.length());
        }
        // Base total is both prices, e.g. 100000 + 20000 = 120000.
        total_price4 = parsePrice(et1.getText().toString()) + parsePrice(et2.getText().toString());
        if ("是".equals(tv3.getText().toString())) {
            double fixePrice = total_price4;//固定的价格
            //上面是购车价格和上装加在一起
            //下面是根据贷款渠道累加变更手续费
            for (LoanInfoEntity.DataBean entity : list) {
                // Only items with is_heji 1 and content other than "0" count. Type 1 adds a fixed
                // amount; type 2 with rate_type 1 adds a percentage of the base price; other
                // combinations are ignored. E.g. "500" (type 1) and "3" (type 2) give 120000 + 500
                // + 3600 = 124100. Percentages use fixePrice, so they never compound on earlier
                // fees.
                if (entity.getIs_heji() == 1 && entity.getType() == 1 && !"0".equals(entity.getContent())) {
                    total_price4 += Double.parseDouble(entity.getContent());
                } else if (entity.getIs_heji() == 1 && entity.getType() == 2 && !"0".equals(entity.getContent()) && entity.getRate_type() == 1) {
                    total_price4 += fixePrice * Double.parseDouble(entity.getContent()) / 100;
                }
            }
        }
        tv4_total_price.setText(net.galbemex.syy.utils.StringUtils.big(total_price4));
    }

    /**
     * Input that does not parse, such as "." or "1.2.3", yields 0 instead of throwing.
     */
    private static double parsePrice(String text) {
        try {
            return Double.parseDouble(text);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    @Override
    protected int getLayout() {
        // Layout inflated by BaseActivity for this screen.
        return R.layout.activity_loan_calc;
    }

}

/*
 * Lets the user edit one profile field and submit it to the server. The "type" intent extra sets
 * the title, the hint, which inputs are visible and the request key `strkey`. The confirm button
 * checks the input for that type and then calls `modify()`. `modify()` builds a form map and sends
 * it through the mine service, with the response handled on the main thread. For the area type the
 * text field takes no typing: a popup picker fills its text and stores region ids as view tags,
 * and `modify()` reads those tags back.
 */
package net.galbemex.syy.ui.mine;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import net.galbemex.syy.R;
import net.galbemex.syy.base.BaseActivity;
import net.galbemex.syy.http.RetrofitUtils;
import net.galbemex.syy.utils.AESCrypt;
import net.galbemex.syy.utils.LogUtils;
import net.galbemex.syy.utils.ProgressUtils;
import net.galbemex.syy.utils.ToastUtils;
import net.galbemex.syy.utils.ValidateUtil;
import net.galbemex.syy.widget.wheelview.ChangeAddressPopwindow2;

import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class PersonalDataEditActivity extends BaseActivity{
    private EditText  et;
    private EditText  et_old;
    private EditText  et_new;
    private EditText  et_confirm;
    private String id;
    private String type="";
    private String strkey;
    @Override
    protected void initView(final Bundle savedInstanceState) {
        // `id` identifies the record being edited and goes into every request; `type` selects the
        // branch below.
        id=getIntent().getStringExtra("id");
        type=getIntent().getStringExtra("type");
        initTitle("修改"+type);
        et = (EditText) getView(R.id.personal_edit_et);
        et.setHint(""+type);
        // The password type hides the single field and uses three separate inputs instead;
        // `strkey` carries the old password, and the new one is sent under "newpass".
        if(type!=null&&type.equals("密码")){//密码
            et.setVisibility(View.GONE);
            getView(R.id.personal_edit_ll_password).setVisibility(View.VISIBLE);
            et_old= (EditText) getView(R.id.personal_edit_et_old);
            et_new= (EditText) getView(R.id.personal_edit_et_new);
            et_confirm= (EditText) getView(R.id.personal_edit_et_confirm);
            strkey = "password";
        }else if(type!=null&&type.equals("区域")){//区域
            strkey = "area_id";
            // With focus and cursor off, a tap opens the picker instead of the keyboard. The
            // field's text can then only come from the picker, so the empty check on confirm also
            // means the area tag exists when `modify()` reads it.
            et.setCursorVisible(false);
            et.setFocusable(false);
            et.setFocusableInTouchMode(false);
            et.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showAddress(mActivity,et);
                }
            });
        }else if(type!=null&&type.equals("姓名")){
            strkey = "realname";
        }else if(type!=null&&type.equals("电话")){
            strkey = "phone";
        }else if(type!=null&&type.equals("邮箱")){
            strkey = "email";
        }else if(type!=null&&type.equals("邮箱")){
            strkey = "avatar";
        }
        // Each check shows a toast and returns early, so `modify()` runs only when every check for
        // the current type passes.
        getView(R.id.tv_ok).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(TextUtils.isEmpty(et.getText().toString())&&!type.equals("密码")){
                    ToastUtils.shortToast(PersonalDataEditActivity.this,"修改"+type+"不能为空");
                    return;
                }
                if(type.equals("密码")) {
                    if(TextUtils.isEmpty(et_old.getText().toString())){
                        ToastUtils.shortToast(PersonalDataEditActivity.this,"请输入旧密码");
                        return;
                    }else if(et_new.getText().toString().length()<6||et_new.getText().toString().length()>16){
                        ToastUtils.shortToast(PersonalDataEditActivity.this,"请输入长度6~16位的新密码");
                        return;
                    }else if(TextUtils.isEmpty(et_confirm.getText().toString())){
                        ToastUtils.shortToast(PersonalDataEditActivity.this,"请输入确认密码");
                        return;
                    }else if(!et_confirm.getText().toString().equals(et_new.getText().toString())){
                        ToastUtils.shortToast(PersonalDataEditActivity.this,"两次输入密码不一致");
                        return;
                    }else if(et_old.getText().toString().equals(et_new.getText().toString())){
                        ToastUtils.shortToast(PersonalDataEditActivity.this,"新密码和旧密码一样");
                        return;
                    }
                } else if(type.equals("电话")){
                    // The phone type is checked for format as well as emptiness; other types need
                    // only a non-empty field.
                    if(!ValidateUtil.isCellPhone(et.getText().toString())){
                        ToastUtils.shortToast(mActivity,"手机号格式有误");
                        return;
                    }
                }else if(type.equals("邮箱")){

                }
                modify();
            }
        });
    }

    /**
     * Opens the picker at the bottom of the anchor, preset to a default province, city and
     * district. On selection the three names are joined with single spaces as the display text,
     * and the three ids go into separate tags. Only the `id_area` tag is used by `modify()`.
     */
    private void showAddress(Context ctx, final EditText tv_address){
        ChangeAddressPopwindow2 mChangeAddressPopwindow2 = new ChangeAddressPopwindow2(ctx);
        mChangeAddressPopwindow2.setAddress("广东省","深圳市","南山区");
        mChangeAddressPopwindow2.showAtLocation(tv_address, Gravity.BOTTOM, 0, 0);
        mChangeAddressPopwindow2.setAddresskListener(new ChangeAddressPopwindow2.OnAddressCListener() {
            @Override
            public void onClick(String s1, String s2,String s3,String sid1,String sid2,String sid3) {
                tv_address.setText(s1+" "+s2+" "+s3)  ;
                tv_address.setTag(R.id.id_province,sid1);
                tv_address.setTag(R.id.id_city,sid2);
                tv_address.setTag(R.id.id_area,sid3);
            }
        });
    }

    private void modify(){
        // Every request carries `id` and `is_app`, plus one entry that depends on `strkey`.
        Map<String,String> map = new HashMap<>();
        map.put("id",id);
        map.put("is_app","1");
        if("area_id".equals(strkey)){
            map.put(strkey,et.getTag(R.id.id_area).toString());
        }else if("password".equals(strkey)){
            // Both passwords are encrypted with `AESCrypt` before sending. If encryption throws,
            // the exception is only logged and the request is still sent without these entries.
            try {
                map.put(strkey, new AESCrypt().encrypt(et_old.getText().toString()));
                map.put("newpass", new AESCrypt().encrypt(et_new.getText().toString()));
            }catch (Exception e){LogUtils.error("TAG",e.toString());}
        }else {
            map.put(strkey,et.getText().toString());
        }
        // The progress dialog is dismissed in `onCompleted` or `onError`, whichever ends the
        // stream.
        ProgressUtils.showProgress(mActivity,"加载中...");
        // `subscribeOn(io)` moves the network call off the main thread, and
        // `observeOn(mainThread)` lets the callbacks update the UI.
        RetrofitUtils.getInstance().getMineService().getUserModify(map)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new Subscriber<ResponseBody>() {
            @Override
            public void onCompleted() {
               ProgressUtils.disShowProgress();
            }
            @Override
            public void onError(Throwable e) {
                ProgressUtils.disShowProgress();
                ToastUtils.shortToast(mActivity,e.getMessage());
                LogUtils.error("TAG",e.toString());
            }
            @Override
            public void onNext(ResponseBody body) {
                try {
                    // The body is read once as a string and parsed as JSON. The server's "detail"
                    // text is shown whatever the status is.
                    String result = body.string().trim();
                    JSONObject resultJson = new JSONObject(result);
                    ToastUtils.shortToast(mActivity,resultJson.get("detail").toString());
                    // Any status other than "0" returns `RESULT_OK` to the caller and closes the
                    // screen. For example, "1" closes it, while "0" keeps the screen open so the
                    // input can be changed.
                    if (!resultJson.get("status").toString().equals("0")) {
                       setResult(RESULT_OK,null);
                       onBackPressed();
                    }
                } catch (IOException | JSONException e) {
                    e.printStackTrace();
                    ToastUtils.shortToast(mActivity,e.getMessage());
                }
            }
        });
    }

    @Override
    protected int getLayout() {
        return R.layout.activity_personal_data_edit;
    }

}

/*
 * Single-choice trailer model picker that labels each entry with its version number, adding the
 * vendor in parentheses when there is one; the base class reports the tapped index.
 */
package net.galbemex.syy.widget;

import android.content.Context;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

import net.galbemex.syy.bean.TrailerVO;

/**
 * 描述: 挂车车型单选，显示 "型号（厂家）"，以 SelectSingle 回报在 list 中的下标
 */
public class PupWndTrailer extends PupWndList {

    public PupWndTrailer(Context context, List<TrailerVO> list) {
        super(context, "选择挂车车型", false);
        List<String> names = new ArrayList<>();
        for (TrailerVO vo : list) {
            String vender = vo.getVender_name();
            names.add(vo.getVersion_no() + (TextUtils.isEmpty(vender) ? "" : "（" + vender + "）"));
        }
        setItems(names);
    }
}

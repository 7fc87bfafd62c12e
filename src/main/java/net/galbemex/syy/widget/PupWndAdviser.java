/*
 * Single-choice adviser picker that labels each entry with its name and count; the base class
 * reports the tapped index, which follows the list order.
 */
package net.galbemex.syy.widget;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

import net.galbemex.syy.bean.Adviser;

/**
 * 描述: 顾问单选，显示 "姓名（数量）"，以 SelectSingle 回报在 list 中的下标
 */
public class PupWndAdviser extends PupWndList {

    public PupWndAdviser(Context context, List<Adviser.DataBean> list) {
        super(context, "选择顾问", false);
        List<String> names = new ArrayList<>();
        for (Adviser.DataBean bean : list) {
            names.add(bean.getRealname() + "（" + bean.getCon() + "）");
        }
        setItems(names);
    }
}

/*
 * Multi-choice picker showing each entry's name; confirm reports the checked indexes, which match
 * positions in the given list, in the order they were checked.
 */
package net.galbemex.syy.widget;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

import net.galbemex.syy.bean.ModelVO;

/**
 * 描述: 多项选择（人员、品牌、颜色等），确定后以 Select 回报勾选项在 list 中的下标
 */
public class PupWndStaff extends PupWndList {

    public PupWndStaff(Context context, List<ModelVO> list) {
        super(context, "请选择（可多选）", true);
        List<String> names = new ArrayList<>();
        for (ModelVO vo : list) {
            names.add(vo.getName());
        }
        setItems(names);
    }
}

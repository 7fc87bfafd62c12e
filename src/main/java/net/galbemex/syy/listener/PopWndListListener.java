package net.galbemex.syy.listener;

import java.util.List;

import net.galbemex.syy.bean.ModelVO;

/**
 * 弹出选择框的回调。Cancel 由每个实现处理（关闭弹窗），其余按弹窗类型选用。
 */
public interface PopWndListListener {

    /**
     * 关闭弹窗
     */
    void Cancel();

    /**
     * 单选，position 为所选项的下标
     */
    default void SelectSingle(int position) {
    }

    /**
     * 二级列表单选，position 为右侧列表的下标
     */
    default void SelectSingleTwo(int position) {
    }

    /**
     * 多选，positions 为各选中项的下标（按勾选顺序）
     */
    default void Select(List<Integer> positions) {
    }

    /**
     * 单选，返回所选项的 id 与名称
     */
    default void CheckSingle(String id, String name) {
    }

    /**
     * 选中车型后返回本次列表中的全部车型，checked 为选中项下标
     */
    default void ModelVOs(int checked, List<ModelVO> mList) {
    }

    /**
     * 输入框确认后的文字
     */
    default void Voice(String text) {
    }
}

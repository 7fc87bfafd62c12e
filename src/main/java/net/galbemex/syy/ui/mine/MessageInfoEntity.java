/*
 * Holds one message's detail response: a status code and, under data, the title, the creation
 * time, the body text and a list of FJBean.
 */
package net.galbemex.syy.ui.mine;

import java.util.List;

import net.galbemex.syy.bean.FJBean;

/**
 * 消息详情，fj_arr 为附件。
 */
public class MessageInfoEntity {

    private int status;
    private DataBean data;

    public int getStatus() {
        return status;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        private String title;
        private String create_time;
        private String content;
        /**
         * fj_arr is null, not an empty list, when the response omits it, so check it before
         * iterating.
         */
        private List<FJBean> fj_arr;

        public String getTitle() {
            return title;
        }

        public String getCreate_time() {
            return create_time;
        }

        public String getContent() {
            return content;
        }

        public List<FJBean> getFj_arr() {
            return fj_arr;
        }
    }
}

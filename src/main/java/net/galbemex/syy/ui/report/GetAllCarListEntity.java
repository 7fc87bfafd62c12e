package net.galbemex.syy.ui.report;

import java.util.List;

/**
 * 车型搜索结果。
 */
public class GetAllCarListEntity {

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    /**
     * type 1 is a vehicle and 2 a trailer. select is the tick state on the search screen.
     */
    public static class DataBean {

        private String id;
        private int type;
        private String car_name;
        private boolean select;

        public String getId() {
            return id;
        }

        public int getType() {
            return type;
        }

        public String getCar_name() {
            return car_name;
        }

        public boolean isSelect() {
            return select;
        }

        public void setSelect(boolean select) {
            this.select = select;
        }
    }
}

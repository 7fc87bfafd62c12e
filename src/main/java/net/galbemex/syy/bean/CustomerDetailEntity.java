/*
 * Response for one customer's detail. DataBean holds cus_count with note_con, inten_con and
 * car_con; inten_list, whose id and name entries carry a local select flag; and inten_data, a list
 * of IntenDataBean. Each IntenDataBean has car_name, intention_level, buycontent, an int status
 * and three sub-lists, followlist, deallist and faillist, each an int con plus its own list of
 * records. Only IntenDataBean and the types beneath it implement Serializable, so one entry can be
 * serialized with all its records while the outer levels cannot.
 */
package net.galbemex.syy.bean;

import java.io.Serializable;
import java.util.List;

public class CustomerDetailEntity {

    private int status;
    private String detail;
    private DataBean data;

    public int getStatus() {
        return status;
    }

    public String getDetail() {
        return detail;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        /**
         * The three cus_count values are strings, so they need parsing before any arithmetic.
         */
        private CusCountBean cus_count;
        /**
         * inten_list and inten_data are separate lists; no field here links an IntenListBean to an
         * IntenDataBean, so any pairing by position or id is up to the reader.
         */
        private List<IntenListBean> inten_list;
        private List<IntenDataBean> inten_data;

        public CusCountBean getCus_count() {
            return cus_count;
        }

        public List<IntenListBean> getInten_list() {
            return inten_list;
        }

        public List<IntenDataBean> getInten_data() {
            return inten_data;
        }

        public static class CusCountBean {

            private String note_con;
            private String inten_con;
            private String car_con;

            public String getNote_con() {
                return note_con;
            }

            public String getInten_con() {
                return inten_con;
            }

            public String getCar_con() {
                return car_con;
            }
        }

        /**
         * Neither Serializable nor editable, apart from select.
         */
        public static class IntenListBean {

            private String id;
            private String name;
            /** 标题栏选中状态，仅本地使用 */
            private boolean select;

            public String getId() {
                return id;
            }

            public String getName() {
                return name;
            }

            public boolean isSelect() {
                return select;
            }

            public void setSelect(boolean select) {
                this.select = select;
            }
        }

        /**
         * Java serialization needs every object it reaches to be serializable, which is why the
         * three sub-beans and their record types implement Serializable too. The list objects
         * themselves must also be serializable at runtime.
         */
        public static class IntenDataBean implements Serializable {

            private String car_name;
            private String intention_level;
            private String buycontent;
            /**
             * An int, whereas each record in the three sub-lists keeps status as a String.
             */
            private int status;
            private FollowlistBean followlist;
            private DeallistBean deallist;
            private FaillistBean faillist;

            public String getCar_name() {
                return car_name;
            }

            public String getIntention_level() {
                return intention_level;
            }

            public String getBuycontent() {
                return buycontent;
            }

            public int getStatus() {
                return status;
            }

            public FollowlistBean getFollowlist() {
                return followlist;
            }

            public DeallistBean getDeallist() {
                return deallist;
            }

            public FaillistBean getFaillist() {
                return faillist;
            }

            public static class FollowlistBean implements Serializable {

                /**
                 * con is stored beside list; nothing here keeps it equal to the list's size.
                 */
                private int con;
                private List<ListBean> list;

                public int getCon() {
                    return con;
                }

                public List<ListBean> getList() {
                    return list;
                }

                public static class ListBean implements Serializable {

                    /**
                     * Entries of followlist carry id, status, date, visit_type and visit_summary,
                     * all strings with getters only.
                     */
                    private String id;
                    private String status;
                    private String date;
                    private String visit_type;
                    private String visit_summary;

                    public String getId() {
                        return id;
                    }

                    public String getStatus() {
                        return status;
                    }

                    public String getDate() {
                        return date;
                    }

                    public String getVisit_type() {
                        return visit_type;
                    }

                    public String getVisit_summary() {
                        return visit_summary;
                    }
                }
            }

            public static class DeallistBean implements Serializable {

                /**
                 * Same shape as followlist: a separate int con and a list.
                 */
                private int con;
                private List<ListBeanX> list;

                public int getCon() {
                    return con;
                }

                public List<ListBeanX> getList() {
                    return list;
                }

                /**
                 * Each sub-list has its own entry type, ListBean, ListBeanX and ListBeanXX; they
                 * share id, status and date but are not interchangeable.
                 */
                public static class ListBeanX implements Serializable {

                    private String id;
                    private String status;
                    private String date;
                    private String car_name;
                    private String buy_way;

                    public String getId() {
                        return id;
                    }

                    public String getStatus() {
                        return status;
                    }

                    public String getDate() {
                        return date;
                    }

                    public String getCar_name() {
                        return car_name;
                    }

                    public String getBuy_way() {
                        return buy_way;
                    }
                }
            }

            public static class FaillistBean implements Serializable {

                /**
                 * As above, con and the list's size are separate values.
                 */
                private int con;
                private List<ListBeanXX> list;

                public int getCon() {
                    return con;
                }

                public List<ListBeanXX> getList() {
                    return list;
                }

                public static class ListBeanXX implements Serializable {

                    private String id;
                    private String status;
                    private String date;
                    /**
                     * fail_reason and fail_analysis take the place of visit_type and
                     * visit_summary, or car_name and buy_way, in the other two entry types.
                     */
                    private String fail_reason;
                    private String fail_analysis;

                    public String getId() {
                        return id;
                    }

                    public String getStatus() {
                        return status;
                    }

                    public String getDate() {
                        return date;
                    }

                    public String getFail_reason() {
                        return fail_reason;
                    }

                    public String getFail_analysis() {
                        return fail_analysis;
                    }
                }
            }
        }
    }
}

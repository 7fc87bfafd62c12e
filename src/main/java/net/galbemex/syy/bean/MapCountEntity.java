/*
 * Holds map statistics in two blocks, scope and user, which share the ScopeBean shape. Each block
 * has per-category customer counts, a completion string, saleNum and target ints, and an AreasBean
 * with two AreaVO lists, area_scope and areas. The counts are strings while saleNum and target are
 * ints, so combining them needs parsing.
 */
package net.galbemex.syy.bean;

import java.util.List;

public class MapCountEntity {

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
         * Both fields reuse ScopeBean, so any change to ScopeBean alters the scope block and the
         * user block alike.
         */
        private ScopeBean scope;
        private ScopeBean user;

        public ScopeBean getScope() {
            return scope;
        }

        public ScopeBean getUser() {
            return user;
        }

        public static class ScopeBean {

            private String newcus_no;
            private String oldcus_no;
            private String strategycus_no;
            private String modelcus_no;
            private String normalcus_no;
            /**
             * completion is a stored string and is not computed here from saleNum and target;
             * saleNum 3 and target 4 do not by themselves set it.
             */
            private String completion;
            private int saleNum;
            private int target;
            private AreasBean areas;

            public String getNewcus_no() {
                return newcus_no;
            }

            public String getOldcus_no() {
                return oldcus_no;
            }

            public String getStrategycus_no() {
                return strategycus_no;
            }

            public String getModelcus_no() {
                return modelcus_no;
            }

            public String getNormalcus_no() {
                return normalcus_no;
            }

            public String getCompletion() {
                return completion;
            }

            public int getSaleNum() {
                return saleNum;
            }

            public int getTarget() {
                return target;
            }

            public AreasBean getAreas() {
                return areas;
            }

            public static class AreasBean {

                /**
                 * Either list is null until filled, so check both before iterating.
                 */
                private List<AreaVO> area_scope;
                private List<AreaVO> areas;

                public List<AreaVO> getArea_scope() {
                    return area_scope;
                }

                public List<AreaVO> getAreas() {
                    return areas;
                }
            }
        }
    }
}

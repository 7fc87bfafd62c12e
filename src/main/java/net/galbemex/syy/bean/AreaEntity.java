/*
 * Response carrying area data: DataBean holds two ScopeBean values, scope and user, each with one
 * concerned_area and a list of AreaVO. It also holds a Corpinfos with a latitude and longitude.
 * Every type here has getters only.
 */
package net.galbemex.syy.bean;

import java.util.List;

public class AreaEntity {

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

        private ScopeBean scope;
        /**
         * user shares the ScopeBean shape with scope, so code that reads one reads the other the
         * same way.
         */
        private ScopeBean user;
        private Corpinfos corpinfos;

        public ScopeBean getScope() {
            return scope;
        }

        public ScopeBean getUser() {
            return user;
        }

        public Corpinfos getCorpinfos() {
            return corpinfos;
        }

        public static class ScopeBean {

            private AreaVO concerned_area;
            private List<AreaVO> areas;

            public AreaVO getConcerned_area() {
                return concerned_area;
            }

            public List<AreaVO> getAreas() {
                return areas;
            }
        }

        public static class Corpinfos {

            /**
             * Primitive doubles read 0.0 when the value was never set, not null.
             */
            private double latitude;
            private double longitude;

            public double getLatitude() {
                return latitude;
            }

            public double getLongitude() {
                return longitude;
            }
        }
    }
}

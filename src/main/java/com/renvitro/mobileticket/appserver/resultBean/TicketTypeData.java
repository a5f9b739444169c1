/*
 * Describes the passenger types offered, next to the result fields of BaseResultData. Each entry
 * names a passenger type, carries several int flags and holds its own list of ticket types, and
 * each ticket type has its own flags and name. The classes only store values. The flags are ints
 * rather than booleans, and nothing here says which numbers mean on or off.
 */
package com.renvitro.mobileticket.appserver.resultBean;

import java.util.List;

public class TicketTypeData extends BaseResultData {

    /**
     * Null until setData is called; getData returns this same list object, so changes made through
     * it are seen by every holder.
     */
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public static class DataBean {
        /**
         * additionalEnable : 0
         * aloneEnable : 0
         * passengerType : 0
         * passengerTypeName : 成人
         * status : 0
         * ticketTypeList : [{"defaultEnable":0,"status":0,"ticketType":0,"ticketTypeName":"全票"}]
         */

        private int additionalEnable;
        /**
         * Like additionalEnable and status, an int that defaults to 0 until set, which is the
         * value the sample shows for each flag.
         */
        private int aloneEnable;
        private int passengerType;
        private String passengerTypeName;
        private int status;
        /**
         * Nested per passenger type; the sample has one entry, for ticketType 0 with defaultEnable
         * 0.
         */
        private List<TicketTypeListBean> ticketTypeList;

        public int getAdditionalEnable() {
            return additionalEnable;
        }

        public void setAdditionalEnable(int additionalEnable) {
            this.additionalEnable = additionalEnable;
        }

        public int getAloneEnable() {
            return aloneEnable;
        }

        public void setAloneEnable(int aloneEnable) {
            this.aloneEnable = aloneEnable;
        }

        public int getPassengerType() {
            return passengerType;
        }

        public void setPassengerType(int passengerType) {
            this.passengerType = passengerType;
        }

        public String getPassengerTypeName() {
            return passengerTypeName;
        }

        public void setPassengerTypeName(String passengerTypeName) {
            this.passengerTypeName = passengerTypeName;
        }

        public int getStatus() {
            return status;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        public List<TicketTypeListBean> getTicketTypeList() {
            return ticketTypeList;
        }

        public void setTicketTypeList(List<TicketTypeListBean> ticketTypeList) {
            this.ticketTypeList = ticketTypeList;
        }

        /**
         * Static nested inside the static DataBean, so both levels can be built without an outer
         * instance.
         */
        public static class TicketTypeListBean {
            /**
             * defaultEnable : 0
             * status : 0
             * ticketType : 0
             * ticketTypeName : 全票
             */

            private int defaultEnable;
            /**
             * Separate from the enclosing DataBean's status field; the two are set and read
             * independently.
             */
            private int status;
            private int ticketType;
            /**
             * Text carried alongside the numeric ticketType; nothing here keeps the two in step.
             */
            private String ticketTypeName;

            public int getDefaultEnable() {
                return defaultEnable;
            }

            public void setDefaultEnable(int defaultEnable) {
                this.defaultEnable = defaultEnable;
            }

            public int getStatus() {
                return status;
            }

            public void setStatus(int status) {
                this.status = status;
            }

            public int getTicketType() {
                return ticketType;
            }

            public void setTicketType(int ticketType) {
                this.ticketType = ticketType;
            }

            public String getTicketTypeName() {
                return ticketTypeName;
            }

            public void setTicketTypeName(String ticketTypeName) {
                this.ticketTypeName = ticketTypeName;
            }
        }
    }
}

/*
 * Holds a message payload in three nested levels: OfflineData carries a display type, a message
 * id, an int and a BodyBean; BodyBean carries after_open, text, ticker and title strings plus a
 * CustomBean; CustomBean carries two int values. Each level only stores and returns values through
 * getters and setters, and none of them implements Serializable, unlike several beans in this
 * package.
 */
package com.renvitro.mobileticket.appserver.resultBean;

public class OfflineData {
    private BodyBean body;
    /**
     * The underscore field names carry into accessor names, so JavaBeans introspection sees
     * properties display_type, msg_id and random_min.
     */
    private String display_type;
    private String msg_id;
    /**
     * random_min is a plain int; nothing here bounds it, and it reads 0 when never set.
     */
    private int random_min;

    public BodyBean getBody() {
        return body;
    }

    public String getDisplay_type() {
        return display_type;
    }

    public String getMsg_id() {
        return msg_id;
    }

    public int getRandom_min() {
        return random_min;
    }

    public void setBody(BodyBean body) {
        this.body = body;
    }

    public void setDisplay_type(String display_type) {
        this.display_type = display_type;
    }

    public void setMsg_id(String msg_id) {
        this.msg_id = msg_id;
    }

    public void setRandom_min(int random_min) {
        this.random_min = random_min;
    }

    public static class BodyBean {
        private String after_open;
        private CustomBean custom;
        private String text;
        private String ticker;
        private String title;

        public String getAfter_open() {
            return after_open;
        }

        public CustomBean getCustom() {
            return custom;
        }

        public String getText() {
            return text;
        }

        public String getTicker() {
            return ticker;
        }

        public String getTitle() {
            return title;
        }

        public void setAfter_open(String after_open) {
            this.after_open = after_open;
        }

        public void setCustom(CustomBean custom) {
            this.custom = custom;
        }

        public void setText(String text) {
            this.text = text;
        }

        public void setTicker(String ticker) {
            this.ticker = ticker;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        /**
         * CustomBean holds msgId and redirectAddr as int, so getters return 0 when a value was
         * never set, the same as an explicit 0.
         */
        public static class CustomBean {
            private int msgId;
            private int redirectAddr;

            public int getMsgId() {
                return msgId;
            }

            public int getRedirectAddr() {
                return redirectAddr;
            }

            public void setMsgId(int msgId) {
                this.msgId = msgId;
            }

            public void setRedirectAddr(int redirectAddr) {
                this.redirectAddr = redirectAddr;
            }
        }
    }
}

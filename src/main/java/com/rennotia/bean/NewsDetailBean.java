package com.rennotia.bean;

/** The answer for one message: the message with its body. */
public class NewsDetailBean {
    private Message message;

    public Message getMessage() {
        return message;
    }

    public static class Message {
        private String body;

        public String getBody() {
            return body;
        }
    }
}

package com.rennotia.bean;

import java.util.List;

/** The drivers who signed up with the user's invitation code, or the points they earned the user. */
public class InvateBean {
    private String scoreSum;
    private List<UserDriverListDTO> userDriverList;
    private List<UserDriverListDTO> userScoreList;

    public String getScoreSum() {
        return scoreSum;
    }

    public List<UserDriverListDTO> getUserDriverList() {
        return userDriverList;
    }

    public List<UserDriverListDTO> getUserScoreList() {
        return userScoreList;
    }

    /** An invited driver (nickname, phone) or a points record (rem, type 1 gained, score); createTime in seconds. */
    public static class UserDriverListDTO {
        private long createTime;
        private String nickname;
        private String phone;
        private String rem;
        private int type;
        private int score;

        public long getCreateTime() {
            return createTime;
        }

        public String getNickname() {
            return nickname;
        }

        public String getPhone() {
            return phone;
        }

        public String getRem() {
            return rem;
        }

        public int getType() {
            return type;
        }

        public int getScore() {
            return score;
        }
    }
}

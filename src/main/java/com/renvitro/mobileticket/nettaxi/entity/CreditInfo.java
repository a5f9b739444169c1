/*
 * Plain holder for one credit-score entry with its id, score, two descriptions, status and time,
 * read and written only through getters and setters.
 */
package com.renvitro.mobileticket.nettaxi.entity;

public class CreditInfo {

    private String AppealDESC;
    private int ID;
    private int Score;
    private String ScoreDESC;
    private int Status;
    /**
     * The time is kept as raw text, and Status as a bare int; nothing here parses, checks or
     * interprets either of them.
     */
    private String Time;

    public String getAppealDESC() {
        return AppealDESC;
    }

    public int getID() {
        return ID;
    }

    public int getScore() {
        return Score;
    }

    public String getScoreDESC() {
        return ScoreDESC;
    }

    public int getStatus() {
        return Status;
    }

    public String getTime() {
        return Time;
    }

    public void setAppealDESC(String AppealDESC) {
        this.AppealDESC = AppealDESC;
    }

    public void setID(int ID) {
        this.ID = ID;
    }

    public void setScore(int Score) {
        this.Score = Score;
    }

    public void setScoreDESC(String ScoreDESC) {
        this.ScoreDESC = ScoreDESC;
    }

    public void setStatus(int Status) {
        this.Status = Status;
    }

    public void setTime(String Time) {
        this.Time = Time;
    }

}

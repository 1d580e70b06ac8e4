/*
 * Carries the seller's slider images in six fixed slots, one path per slot, plus the seller's
 * email and the status and message of a reply. It is plain getters and setters with no logic, and
 * an unfilled slot stays null.
 */
package com.zenvitra.Types;

/**
 * The seller's six slider images: the paths sent (Base64) or read back, and the reply's status.
 */
public class SliderImageType {
    private String email;
    /**
     * A slot's text means different things depending on the call that filled it, so read a slot
     * only in that context. Six slots are the hard limit, since there is no list.
     */
    private String imagePath1;
    private String imagePath2;
    private String imagePath3;
    private String imagePath4;
    private String imagePath5;
    private String imagePath6;
    /**
     * status is a String here, whereas StatusType holds status as an int, so this one has to be
     * compared as text.
     */
    private String status;
    private String message;

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getImagePath1() {
        return imagePath1;
    }

    public void setImagePath1(String imagePath1) {
        this.imagePath1 = imagePath1;
    }

    public String getImagePath2() {
        return imagePath2;
    }

    public void setImagePath2(String imagePath2) {
        this.imagePath2 = imagePath2;
    }

    public String getImagePath3() {
        return imagePath3;
    }

    public void setImagePath3(String imagePath3) {
        this.imagePath3 = imagePath3;
    }

    public String getImagePath4() {
        return imagePath4;
    }

    public void setImagePath4(String imagePath4) {
        this.imagePath4 = imagePath4;
    }

    public String getImagePath5() {
        return imagePath5;
    }

    public void setImagePath5(String imagePath5) {
        this.imagePath5 = imagePath5;
    }

    public String getImagePath6() {
        return imagePath6;
    }

    public void setImagePath6(String imagePath6) {
        this.imagePath6 = imagePath6;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }
}

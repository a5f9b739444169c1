/*
 * Serializable contact or passenger record with public fields for contact id, name, phone and
 * type, certificate type, name and number, a status and an originalTicketId. Because the fields
 * are public, callers can read or write them directly as well as through the accessors. The
 * accessors cover only part of the fields: contactId has only a getter, and contactPhone,
 * certificateNo and originalTicketId have only setters.
 */
package com.renvitro.mobileticket.appserver.resultBean;

import java.io.Serializable;

public class PassengerData implements Serializable {
    public int contactId;
    public String contactName;
    public String contactPhone;
    public int contactType;
    public String contactTypeName;
    public int certificateType;
    public String certificateName;
    public String certificateNo;
    /**
     * status, contactType and certificateType are plain ints that read as 0 until they are set.
     */
    public int status;
    public String originalTicketId;

    public int getContactId() {
        return contactId;
    }

    public String getContactName() {
        return contactName;
    }

    public void setContactName(String contactName) {
        this.contactName = contactName;
    }

    public void setContactPhone(String contactPhone) {
        this.contactPhone = contactPhone;
    }

    public int getContactType() {
        return contactType;
    }

    public void setContactType(int contactType) {
        this.contactType = contactType;
    }

    public int getCertificateType() {
        return certificateType;
    }

    public void setCertificateType(int certificateType) {
        this.certificateType = certificateType;
    }

    public String getCertificateName() {
        return certificateName;
    }

    public void setCertificateName(String certificateName) {
        this.certificateName = certificateName;
    }

    public void setCertificateNo(String certificateNo) {
        this.certificateNo = certificateNo;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setOriginalTicketId(String originalTicketId) {
        this.originalTicketId = originalTicketId;
    }
}

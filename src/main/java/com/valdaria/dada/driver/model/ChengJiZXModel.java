/*
 * Holds one server record decoded by Gson: school name, address and contact text, picture URLs, ad
 * font settings and video fields. Gson matches each field to a JSON key of the same exact
 * spelling, so renaming a field leaves it at its default without any error. Serializable lets the
 * record be written as a single object, since every field is a String or an int.
 */
package com.valdaria.dada.driver.model;

import java.io.Serializable;

public class ChengJiZXModel implements Serializable {


    /**
     * Id : 99C028E96A3E46E3A647D2C4B96E0DB7
     * ImgUrl :
     * MapUrl :
     * CreateUser :
     * UpdateUser :
     * Status : Use
     * IntroductionVideo :
     * AdFontSize : 0
     * AdFontColor :
     * Pic1 :
     * Pic2 :
     * Pic3 :
     * Pic4 :
     * CulturePic :
     * Culture :
     */

    private String Id;
    /**
     * SchoolName through SchoolOverview are plain text with no length or format check here. Absent
     * keys stay null.
     */
    private String SchoolName;
    private String SchoolAddress;
    private String SchoolContact;
    private String Tel;
    private String SchoolOverview;
    /**
     * ImgUrl and MapUrl hold whatever string the server sends. The sample shows them empty, so
     * callers should expect "" as well as null.
     */
    private String ImgUrl;
    private String MapUrl;
    private String CreateTime;
    private String CreateUser;
    private String UpdateTime;
    private String UpdateUser;
    /**
     * Status is free text; the sample value is Use, and nothing here limits it to a fixed set of
     * values.
     */
    private String Status;
    private String IntroductionVideo;
    /**
     * AdFontSize is an int, so a missing key reads as 0, as in the sample. A non-integer value
     * such as 12.5 makes Gson throw while parsing.
     */
    private int AdFontSize;
    private String AdFontColor;
    /**
     * Pic1 to Pic4 are four fixed slots rather than a list, so a reply with more pictures would
     * need new fields.
     */
    private String Pic1;
    private String Pic2;
    private String Pic3;
    private String Pic4;
    private String CulturePic;
    private String Culture;
    /**
     * IsVideo is an int, not a boolean. A missing key gives 0, and any other number is kept as
     * sent.
     */
    private int IsVideo;
    private String VideoUrl;
    /**
     * VideoTime is an int with no unit given in this class. A missing key leaves it 0, and a
     * fractional value fails parsing as with AdFontSize.
     */
    private int VideoTime;
    /**
     * VideoUpdate is text, unlike VideoTime, so it keeps whatever format the server sends.
     */
    private String VideoUpdate;

    public String getId() {
        return Id;
    }

    public void setId(String Id) {
        this.Id = Id;
    }

    public String getSchoolName() {
        return SchoolName;
    }

    public void setSchoolName(String SchoolName) {
        this.SchoolName = SchoolName;
    }

    public String getSchoolAddress() {
        return SchoolAddress;
    }

    public void setSchoolAddress(String SchoolAddress) {
        this.SchoolAddress = SchoolAddress;
    }

    public String getSchoolContact() {
        return SchoolContact;
    }

    public void setSchoolContact(String SchoolContact) {
        this.SchoolContact = SchoolContact;
    }

    public String getTel() {
        return Tel;
    }

    public void setTel(String Tel) {
        this.Tel = Tel;
    }

    public String getSchoolOverview() {
        return SchoolOverview;
    }

    public void setSchoolOverview(String SchoolOverview) {
        this.SchoolOverview = SchoolOverview;
    }

    public String getImgUrl() {
        return ImgUrl;
    }

    public void setImgUrl(String ImgUrl) {
        this.ImgUrl = ImgUrl;
    }

    public String getMapUrl() {
        return MapUrl;
    }

    public void setMapUrl(String MapUrl) {
        this.MapUrl = MapUrl;
    }

    public String getCreateTime() {
        return CreateTime;
    }

    public void setCreateTime(String CreateTime) {
        this.CreateTime = CreateTime;
    }

    public String getCreateUser() {
        return CreateUser;
    }

    public void setCreateUser(String CreateUser) {
        this.CreateUser = CreateUser;
    }

    public String getUpdateTime() {
        return UpdateTime;
    }

    public void setUpdateTime(String UpdateTime) {
        this.UpdateTime = UpdateTime;
    }

    public String getUpdateUser() {
        return UpdateUser;
    }

    public void setUpdateUser(String UpdateUser) {
        this.UpdateUser = UpdateUser;
    }

    public String getStatus() {
        return Status;
    }

    public void setStatus(String Status) {
        this.Status = Status;
    }

    public String getIntroductionVideo() {
        return IntroductionVideo;
    }

    public void setIntroductionVideo(String IntroductionVideo) {
        this.IntroductionVideo = IntroductionVideo;
    }


    public int getAdFontSize() {
        return AdFontSize;
    }

    public void setAdFontSize(int AdFontSize) {
        this.AdFontSize = AdFontSize;
    }

    public String getAdFontColor() {
        return AdFontColor;
    }

    public void setAdFontColor(String AdFontColor) {
        this.AdFontColor = AdFontColor;
    }

    public String getPic1() {
        return Pic1;
    }

    public void setPic1(String Pic1) {
        this.Pic1 = Pic1;
    }

    public String getPic2() {
        return Pic2;
    }

    public void setPic2(String Pic2) {
        this.Pic2 = Pic2;
    }

    public String getPic3() {
        return Pic3;
    }

    public void setPic3(String Pic3) {
        this.Pic3 = Pic3;
    }

    public String getPic4() {
        return Pic4;
    }

    public void setPic4(String Pic4) {
        this.Pic4 = Pic4;
    }

    public String getCulturePic() {
        return CulturePic;
    }

    public void setCulturePic(String CulturePic) {
        this.CulturePic = CulturePic;
    }

    public String getCulture() {
        return Culture;
    }

    public void setCulture(String Culture) {
        this.Culture = Culture;
    }

    public int getIsVideo() {
        return IsVideo;
    }

    /**
     * From here on the setter parameters are lowercase and the fields capitalised. Assigning
     * without this works because the two names differ.
     */
    public void setIsVideo(int isVideo) {
        IsVideo = isVideo;
    }

    public String getVideoUrl() {
        return VideoUrl;
    }

    public void setVideoUrl(String videoUrl) {
        VideoUrl = videoUrl;
    }

    public int getVideoTime() {
        return VideoTime;
    }

    public void setVideoTime(int videoTime) {
        VideoTime = videoTime;
    }

    public String getVideoUpdate() {
        return VideoUpdate;
    }

    public void setVideoUpdate(String videoUpdate) {
        VideoUpdate = videoUpdate;
    }
}

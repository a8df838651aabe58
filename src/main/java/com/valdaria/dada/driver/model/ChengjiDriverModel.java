/*
 * Server record with CourseTeacher, qualification, contact and picture fields, decoded by Gson.
 * Each field is matched to a JSON key of the same spelling. row_number keeps the server's
 * lowercase, underscored key, so renaming it to match the capitalised fields would stop it from
 * filling. The class is not Serializable, so it can't be passed where Java serialization is
 * needed.
 */
package com.valdaria.dada.driver.model;

public class ChengjiDriverModel {

    /**
     * Id : 83BE5F3923044C51B4972C606B68787B
     * row_number : 2
     * CourseTeacher : 技术部测试司机20
     * TeacherQualification :
     * Tel :
     * ImgUrl :
     * TeachPicUrl :
     * Status : Use
     * CreateUser :
     * UpdateUser :
     * TeachIntroduction :
     * SchoolAge :
     * TeachDirection :
     */

    private String Id;
    /**
     * The sample shows 2, and a missing key also gives 0, so 0 can't tell an absent value from a
     * real one.
     */
    private int row_number;
    /**
     * SchoolNameId is declared but not in the sample above, so a reply may omit it and leave it
     * null.
     */
    private String SchoolNameId;
    private String CourseTeacher;
    private String TeacherQualification;
    private String Tel;
    private String ImgUrl;
    private String TeachPicUrl;
    /**
     * StartTeach is text, so any date or year it holds is not parsed or checked here.
     */
    private String StartTeach;
    private String Status;
    private String CreateUser;
    private String CreateTime;
    private String UpdateUser;
    private String UpdateTime;
    private String TeachIntroduction;
    /**
     * SchoolAge is a String, not a number, so the sample's empty value reads as "" rather than 0.
     * Numeric use needs parsing first.
     */
    private String SchoolAge;
    private String TeachDirection;

    /**
     * The accessor keeps the underscore and becomes getRow_number. That name differs from the
     * capitalised getters, so callers must use it as written.
     */
    public int getRow_number() {
        return row_number;
    }

    public void setRow_number(int row_number) {
        this.row_number = row_number;
    }

    public String getId() {
        return Id;
    }

    public void setId(String Id) {
        this.Id = Id;
    }

    public String getSchoolNameId() {
        return SchoolNameId;
    }

    /**
     * Assigns through the capitalised field name because the parameter is lowercase. No this
     * prefix is needed, unlike the neighbouring setters.
     */
    public void setSchoolNameId(String schoolNameId) {
        SchoolNameId = schoolNameId;
    }

    public String getCourseTeacher() {
        return CourseTeacher;
    }

    public void setCourseTeacher(String CourseTeacher) {
        this.CourseTeacher = CourseTeacher;
    }

    public String getTeacherQualification() {
        return TeacherQualification;
    }

    public void setTeacherQualification(String TeacherQualification) {
        this.TeacherQualification = TeacherQualification;
    }

    public String getTel() {
        return Tel;
    }

    public void setTel(String Tel) {
        this.Tel = Tel;
    }

    public String getImgUrl() {
        return ImgUrl;
    }

    public void setImgUrl(String ImgUrl) {
        this.ImgUrl = ImgUrl;
    }

    public String getTeachPicUrl() {
        return TeachPicUrl;
    }

    public void setTeachPicUrl(String TeachPicUrl) {
        this.TeachPicUrl = TeachPicUrl;
    }

    public String getStartTeach() {
        return StartTeach;
    }

    public void setStartTeach(String StartTeach) {
        this.StartTeach = StartTeach;
    }

    public String getStatus() {
        return Status;
    }

    public void setStatus(String Status) {
        this.Status = Status;
    }

    public String getCreateUser() {
        return CreateUser;
    }

    public void setCreateUser(String CreateUser) {
        this.CreateUser = CreateUser;
    }

    public String getCreateTime() {
        return CreateTime;
    }

    public void setCreateTime(String CreateTime) {
        this.CreateTime = CreateTime;
    }

    public String getUpdateUser() {
        return UpdateUser;
    }

    public void setUpdateUser(String UpdateUser) {
        this.UpdateUser = UpdateUser;
    }

    public String getUpdateTime() {
        return UpdateTime;
    }

    public void setUpdateTime(String UpdateTime) {
        this.UpdateTime = UpdateTime;
    }

    public String getTeachIntroduction() {
        return TeachIntroduction;
    }

    public void setTeachIntroduction(String TeachIntroduction) {
        this.TeachIntroduction = TeachIntroduction;
    }

    public String getSchoolAge() {
        return SchoolAge;
    }

    public void setSchoolAge(String SchoolAge) {
        this.SchoolAge = SchoolAge;
    }

    public String getTeachDirection() {
        return TeachDirection;
    }

    public void setTeachDirection(String TeachDirection) {
        this.TeachDirection = TeachDirection;
    }
}

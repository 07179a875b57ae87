/*
 * A plain mutable holder for one profile entry. It has string fields for dates, contact details,
 * address parts and profile text, plus a raw item list, a position and three flags. Each value is
 * stored and read through its own accessor, and nothing validates, parses or derives any value
 * from another.
 */
package com.mireno.world;

import java.util.ArrayList;

public class WorkExperience {
    /**
     * Defaults to 0 until setPosition is called; nothing here ties it to an index in any list.
     */
    private int position;

    private String title;
    private String nickname;
    /**
     * Dates are kept as raw strings, so any parsing, formatting or ordering of startDate against
     * endDate happens outside this class.
     */
    private String endDate;
    private String value;
    private String postalCode;
    private String startDate;

    private String street;
    private String url;
    private String summary;
    private String role;
    private String type;
    private String website;

    private String phone;
    private String email;

    private String country;
    private String middleName;

    private String description;

    /**
     * A raw ArrayList, so element types are not checked when items are added or read.
     */
    private ArrayList items;

    private String organization;
    private String lastName;
    private String zone;
    private String state;
    private String city;
    private String firstName;
    private String year;
    private String note;
    /**
     * Defaults to false, the same as the two explicitly initialized flags below.
     */
    private boolean selected;

    private boolean editable = false;
    private boolean visible = false;

    private String address;
    private String bio;
    private String headline;
    private String language;
    private String skill;
    private String tagline;
    private String industry;

    /**
     * Only items is initialized, to an empty list; every string field stays null until its setter
     * runs, so any string getter may return null.
     */
    public WorkExperience(){
        items = new ArrayList();
    }

    public void setTitle(String title){
        this.title = title;
    }

    public void setNickname(String nickname){
        this.nickname = nickname;
    }

    public void setEndDate(String endDate){
        this.endDate = endDate;
    }

    public void setPostalCode(String postalCode){
        this.postalCode = postalCode;
    }

    public void setFirstName(String firstName){
        this.firstName = firstName;
    }

    public void setValue(String value){
        this.value = value;
    }

    public void setStreet(String street){
        this.street = street;
    }

    public void setSelected(boolean selected){
        this.selected = selected;
    }

    public void setYear(String year){
        this.year = year;
    }

    public void setStartDate(String startDate){
        this.startDate = startDate;
    }

    public void setCity(String city){
        this.city = city;
    }

    public void setDescription(String description){
        this.description = description;
    }

    public void setSummary(String summary){
        this.summary = summary;
    }

    public void setRole(String role){
        this.role = role;
    }

    public void setType(String type){
        this.type = type;
    }

    public void setUrl(String url){
        this.url = url;
    }

    public void setWebsite(String website){
        this.website = website;
    }

    public void setPhone(String phone){
        this.phone = phone;
    }

    public void setEmail(String email){
        this.email = email;
    }

    public void setCountry(String country){
        this.country = country;
    }

    public void setMiddleName(String middleName){
        this.middleName = middleName;
    }

    public void setIndustry(String industry){
        this.industry = industry;
    }

    /**
     * Stores the given reference as is, null included; after setItems(null), getItems returns null
     * instead of an empty list.
     */
    public void setItems(ArrayList items){
        this.items = items;
    }

    /**
     * Accepts any int, negatives included.
     */
    public void setPosition(int position){
        this.position = position;
    }

    public void setNote(String note){
        this.note = note;
    }

    public void setLastName(String lastName){
        this.lastName = lastName;
    }

    public void setOrganization(String organization){
        this.organization = organization;
    }

    public void setZone(String zone){
        this.zone = zone;
    }

    public void setState(String state){
        this.state = state;
    }

    public void setVisible(boolean visible){
        this.visible = visible;
    }

    public void setEditable(boolean editable){
        this.editable = editable;
    }

    public String getTitle() {
        return title;
    }

    public String getEndDate() {
        return endDate;
    }

    public String getValue() {
        return value;
    }

    public String getPostalCode() {
        return postalCode;
    }

    public String getStartDate() {
        return startDate;
    }

    public String getCity() {
        return city;
    }

    public String getRole() {
        return role;
    }

    public String getUrl(){
        return url;
    }

    public String getSummary(){
        return summary;
    }

    public boolean isEditable() {
        return editable;
    }

    public String getStreet(){
        return street;
    }

    public String getCountry(){
        return country;
    }

    public String getMiddleName(){
        return middleName;
    }

    /**
     * Returns the stored list itself, not a copy, so changes made through it change this entry.
     */
    public ArrayList getItems(){
        return items;
    }

    public String getDescription(){
        return description;
    }

    public int getPosition(){
        return position;
    }

    public String getOrganization(){
        return organization;
    }

    public String getLastName(){
        return lastName;
    }

    public String getZone(){
        return zone;
    }

    public String getType(){
        return type;
    }

    public String getEmail(){
        return email;
    }

    public String getWebsite(){
        return website;
    }

    public boolean isSelected(){
        return selected;
    }

    public String getYear(){
        return year;
    }

    public String getState(){
        return state;
    }

    /**
     * Kept separate from street, city, state, postal code and country; nothing here builds one
     * from the others.
     */
    public String getAddress(){
        return address;
    }

    /**
     * False until setVisible(true) is called.
     */
    public boolean isVisible(){
        return visible;
    }

    public void setAddress(String address){
        this.address = address;
    }

    public String getBio(){
        return bio;
    }

    public void setBio(String bio){
        this.bio = bio;
    }

    public String getHeadline(){
        return headline;
    }

    public void setHeadline(String headline){
        this.headline = headline;
    }

    public String getLanguage(){
        return language;
    }

    public void setLanguage(String language){
        this.language = language;
    }

    public String getSkill(){
        return skill;
    }

    public void setSkill(String skill){
        this.skill = skill;
    }

    public String getTagline(){
        return tagline;
    }

    /**
     * Like every setter here, it stores the value as is, null included.
     */
    public void setTagline(String tagline){
        this.tagline = tagline;
    }
}

package com.mireno.world.model;

import java.util.HashMap;
import java.util.List;
import org.json.JSONArray;
import org.json.JSONObject;

/**
 * A country row of a collaboration report.
 *
 * The report screens fill it under two sets of setter names (CollaborationReportActivity
 * and CollaborationMultipleReportActivity) and the report views read it under a third;
 * each pair of names stands for one field.
 */
public class ProductDetails {

    private String countryName;
    private String countryId;
    private String countryCode;
    private String mutualCount;
    private String uniqueCount;
    private JSONArray mutualListing;
    private String longitude;
    private String latitude;
    private JSONArray userData;
    private String myConnectionCount;
    private String myContactCount;
    private String otherConnectionCount;
    private String otherContactCount;
    private JSONObject companyObject;
    private List<ArticleDetails> companies;
    private HashMap<String, List<FilterOptions>> companyUsers;
    private JSONObject titleObject;
    private List<SectionInfo> titles;
    private HashMap<String, List<FilterOptions>> titleUsers;
    private JSONObject educationObject;
    private List<ListingSummary> educations;
    private HashMap<String, List<FilterOptions>> educationUsers;

    public void setCountryName(String countryName) {
        this.countryName = countryName;
    }

    public void setBrand(String countryName) {
        this.countryName = countryName;
    }

    public void setCountryId(String countryId) {
        this.countryId = countryId;
    }

    public void setSku(String countryId) {
        this.countryId = countryId;
    }

    public void setCountryCode(String countryCode) {
        this.countryCode = countryCode;
    }

    public void setCategory(String countryCode) {
        this.countryCode = countryCode;
    }

    public void setMutualCount(String mutualCount) {
        this.mutualCount = mutualCount;
    }

    public void setMaterial(String mutualCount) {
        this.mutualCount = mutualCount;
    }

    public void setUniqueCount(String uniqueCount) {
        this.uniqueCount = uniqueCount;
    }

    public void setWeight(String uniqueCount) {
        this.uniqueCount = uniqueCount;
    }

    public void setMutualListing(JSONArray mutualListing) {
        this.mutualListing = mutualListing;
    }

    public void setReviews(JSONArray mutualListing) {
        this.mutualListing = mutualListing;
    }

    public void setLongitude(String longitude) {
        this.longitude = longitude;
    }

    public void setSize(String longitude) {
        this.longitude = longitude;
    }

    public void setLatitude(String latitude) {
        this.latitude = latitude;
    }

    public void setColor(String latitude) {
        this.latitude = latitude;
    }

    public void setUserData(JSONArray userData) {
        this.userData = userData;
    }

    public void setVariants(JSONArray userData) {
        this.userData = userData;
    }

    public void setMyConnectionCount(String myConnectionCount) {
        this.myConnectionCount = myConnectionCount;
    }

    public void setMyContactCount(String myContactCount) {
        this.myContactCount = myContactCount;
    }

    public void setOtherConnectionCount(String otherConnectionCount) {
        this.otherConnectionCount = otherConnectionCount;
    }

    public void setOtherContactCount(String otherContactCount) {
        this.otherContactCount = otherContactCount;
    }

    public void setCompanyObject(JSONObject companyObject) {
        this.companyObject = companyObject;
    }

    public void setSpecs(JSONObject companyObject) {
        this.companyObject = companyObject;
    }

    public void setCompanyList(List<ArticleDetails> companies) {
        this.companies = companies;
    }

    public void setImages(List<ArticleDetails> companies) {
        this.companies = companies;
    }

    public void setProperties(HashMap<String, List<FilterOptions>> companyUsers) {
        this.companyUsers = companyUsers;
    }

    public void setTitleObject(JSONObject titleObject) {
        this.titleObject = titleObject;
    }

    public void setPricing(JSONObject titleObject) {
        this.titleObject = titleObject;
    }

    public void setTitleList(List<SectionInfo> titles) {
        this.titles = titles;
    }

    public void setLabels(List<SectionInfo> titles) {
        this.titles = titles;
    }

    public void setLabels(HashMap<String, List<FilterOptions>> titleUsers) {
        this.titleUsers = titleUsers;
    }

    public void setEducationObject(JSONObject educationObject) {
        this.educationObject = educationObject;
    }

    public void setMeta(JSONObject educationObject) {
        this.educationObject = educationObject;
    }

    public void setEducationList(List<ListingSummary> educations) {
        this.educations = educations;
    }

    public void setColors(List<ListingSummary> educations) {
        this.educations = educations;
    }

    public void setOptions(HashMap<String, List<FilterOptions>> educationUsers) {
        this.educationUsers = educationUsers;
    }

    public String getBrand() {
        return countryName;
    }

    public String getSku() {
        return countryId;
    }

    public String getMaterial() {
        return mutualCount;
    }

    public String getWeight() {
        return uniqueCount;
    }

    public JSONArray getReviews() {
        return mutualListing;
    }

    public String getSize() {
        return longitude;
    }

    public String getColor() {
        return latitude;
    }

    public JSONArray getVariants() {
        return userData;
    }

    public String getPrice() {
        return myConnectionCount;
    }

    public String getCurrency() {
        return myContactCount;
    }

    public String getStock() {
        return otherConnectionCount;
    }

    public String getOrigin() {
        return otherContactCount;
    }

    public JSONObject getSpecs() {
        return companyObject;
    }

    public JSONObject getPricing() {
        return titleObject;
    }

    public JSONObject getMeta() {
        return educationObject;
    }

    public List<ArticleDetails> getImages() {
        return companies;
    }

    public HashMap<String, List<FilterOptions>> getProperties() {
        return companyUsers;
    }

    public List<SectionInfo> getSizes() {
        return titles;
    }

    public HashMap<String, List<FilterOptions>> getLabels() {
        return titleUsers;
    }

    public List<ListingSummary> getColors() {
        return educations;
    }

    public HashMap<String, List<FilterOptions>> getOptions() {
        return educationUsers;
    }
}

package com.mireno.world;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Holds one network or member record, with nearly every value kept as a string as received.
 * Because the class is Serializable, everything it holds must be serializable for the object to be
 * written, including the contents of memberList.
 */
public class NetworkMember implements Serializable{
	private String networkName;
	private String url;
	private String version;
	private String website;
	private String status;
	private String description;
	private String email;
	private String logoUrl;
	/**
	 * createdAt and createdDate are separate fields with their own setters, and neither is derived
	 * from the other.
	 */
	private String createdAt;
	private int sortOrder;
	private String groupId;
	private String ownerId;
	/**
	 * Starts as an empty list rather than null. getMemberList hands back this same list object, so
	 * callers share it and can change it.
	 */
	private ArrayList memberList = new ArrayList();
	private String hostUrl;
	private String gender;
	private String title;
	private String image_url;
	private String fullName;
	private String role;
	private String lastSeen;
    private String joinDate;
	private String address;
	private String city;
	private String province;
	private String country;
	private String zipCode;
	private String roleName;
	private String firstName;
	private String lastName;
	/**
	 * All flags start out false, and these explicit initializers match the Java default.
	 */
	private boolean isPublic = false;
	private boolean isOwner = false;
	private boolean isAdmin = false;
	private boolean isActive=false;
	private String quota;
	private String kind;
	private String createdDate;
	private String yearJoined;
	private String memberCount;
	private String phone;
	private boolean isVerified;
	private boolean isBlocked;
	private String interest;
	private String hobby;
	private String industry;
	private String avatarUrl;
	private String company;
	private String position;
	private String department;
	private String education;
	private String occupation;
	private String extra;
	private String mediaUrl;
	private String region;
	private boolean isFollowed;
	private boolean isMuted;
	private boolean isPinned;
	private boolean isArchived;
	private String displayName;
	private String avatarPath;
	private String nickname;
	private String note;
	private boolean isSelected;
	private String bio;
	private String thumbnailUrl;
	private String badgeUrl;
	private String shareUrl;
	private String ownerName;
	private String backgroundUrl;
	private boolean isShared;
	private String shareTimeStamp;

	public void setNetworkName(String networkName){
		this.networkName = networkName;
	}

	 public void setVersion(String version){
		 this.version = version;
	 }

	 public void setWebsite(String website){
		 this.website = website;
	 }
	 public void setStatus(String status){
		 this.status = status;
	 }

	 public void setDescription(String description){
		 this.description = description;
	 }

	 public void setEmail(String email){
		 this.email = email;
	 }

	 public void setLogoUrl(String logoUrl){
		 this.logoUrl = logoUrl;
	 }

	 public void setCreatedAt(String createdAt){
		 this.createdAt = createdAt;
	 }

	 /**
	  * sortOrder is the only int field. Counts such as memberCount, yearJoined and quota are kept
	  * as strings, so callers must parse them themselves.
	  */
	 public void setSortOrder(int sortOrder){
		 this.sortOrder = sortOrder;
	 }
	 public void setFullName(String fullName){
		 this.fullName = fullName;
	 }

	 public void setGroupId(String groupId){
		 this.groupId = groupId;
	 }

	 public void setOwnerId(String ownerId){
		 this.ownerId = ownerId;
	 }

	 /**
	  * Stores the caller's list as it is, with no copy. After a null argument, getMemberList
	  * returns null.
	  */
	 public void setMemberList(ArrayList memberList){
		 this.memberList = memberList;
	 }

	 public void setHostUrl(String hostUrl){
		 this.hostUrl = hostUrl;
	 }

	 /**
	  * Writes image_url, which is separate from url, avatarUrl, mediaUrl and thumbnailUrl.
	  */
	 public void setImageUrl(String url){
		 this.image_url = url;
	 }

	 public void setLastSeen(String lastseen){
		 this.lastSeen = lastseen;
	 }

	 public void setJoinDate(String joinDate){
		 this.joinDate = joinDate;
	 }

	 public void setAddress(String address){
		 this.address = address;
	 }

	 public void setAvatarUrl(String avatarUrl){
		 this.avatarUrl = avatarUrl;
	 }

	 public void setFirstName(String name){
		 this.firstName = name;
	 }

	 public void setLastName(String name){
		 this.lastName = name;
	 }

    public void setNickname(String nickname) {
        this.nickname=nickname;
    }

	 public void setDisplayName(String name){
		 this.displayName = name;
	 }
	 public void setCreatedDate(String createdDate){
		 this.createdDate = createdDate;
	 }

	 public void setGender(String gender){
		 this.gender = gender;
	 }

	 public void setKind(String kind){
		 this.kind = kind;
	 }

     public void setYearJoined(String yearJoined){
    	 this.yearJoined = yearJoined;
     }
	 public void setMediaUrl(String media){
		 this.mediaUrl = media;
	 }

	 /**
	  * Cover and background share one field: this setter writes backgroundUrl.
	  */
	 public void setCoverUrl(String cover) {
		this.backgroundUrl = cover;
	}

	 public void setZipCode(String zipcode){
		 this.zipCode = zipcode;
	 }
	 public void setEducation(String education){
		 this.education = education;
	 }

	 public void setOccupation(String occupation){
		 this.occupation = occupation;
	 }

	 public void setIndustry(String industry){
		 this.industry = industry;
	 }

	 public void setExtra(String extra){
		 this.extra = extra;
	 }
	 public void setMemberCount(String count){
		 this.memberCount = count;
	 }
    public void setHobby(String hobby){
    	this.hobby = hobby;
    }

    public void setInterest(String interest){
    	this.interest = interest;
    }

    public void setRoleName(String roleName){
    	this.roleName = roleName;
    }

    /**
     * Only the exact string "1" sets the flag. Any other value, such as "true", clears it, and a
     * null argument throws NullPointerException.
     */
    public void setActive(String active){
    	this.isActive = active.equals("1")?true:false;
    }

    public void setUrl(String url){
    	this.url = url;
    }

    public void setNote(String note){
    	this.note = note;
    }
    /**
     * Boolean setters drop the "is" prefix while the matching getters keep it, as in setPublic and
     * isPublic.
     */
    public void setPublic(boolean isPublic){
    	this.isPublic = isPublic;
    }

    public void setOwner(boolean owner){
    	this.isOwner = owner;
    }

    public void setOwnerName(String ownerName){
    	this.ownerName = ownerName;
    }

    public void setPhone(String phone){
    	this.phone = phone;
    }

    public void setProvince(String province){
    	this.province = province;
    }

    public void setCity(String city){
    	this.city = city;
    }

    public void setCountry(String country){
    	this.country = country;
    }

    public void setQuota(String quota){
    	this.quota = quota;
    }
    public void setRole(String role){
    	this.role = role;
    }

    public void setAdmin(boolean admin){
    	this.isAdmin = admin;
    }
    public void setTitle(String title){
    	this.title = title;
    }

    public void setRegion(String region){
    	this.region = region;
    }
    public void setVerified(boolean verified){
    	this.isVerified = verified;
    }

	public void setBlocked(boolean blocked) {
		this.isBlocked = blocked;
	}

	public void setFollowed(boolean followed){
		this.isFollowed = followed;
	}

	public void setMuted(boolean muted){
		this.isMuted = muted;
	}

	public void setPinned(boolean pinned){
		this.isPinned = pinned;
	}

	public void setArchived(boolean archived){
		this.isArchived = archived;
	}
	/**
	 * avatarPath and avatarUrl are independent, so setting one leaves the other unchanged.
	 */
	public String getAvatarPath() {
		return avatarPath;
	}

	public void setAvatarPath(String avatarPath) {
		this.avatarPath = avatarPath;
	}

	public String getThumbnailUrl() {
		return thumbnailUrl;
	}

	public void setThumbnailUrl(String thumbnailUrl) {
		this.thumbnailUrl = thumbnailUrl;
	}

	public String getBadgeUrl() {
		return badgeUrl;
	}

	public void setBadgeUrl(String badgeUrl) {
		this.badgeUrl = badgeUrl;
	}

	public void setShareUrl(String url) { this.shareUrl = url; }

	public String getShareUrl() { return this.shareUrl;}



	public String getDescription(){
		return description;
	}

	public String getCreatedAt(){
		return createdAt;
	}

	public String getEmail(){
		return email;
	}

	public String getLogoUrl(){
		return logoUrl;
	}

	public String getFullName(){
		return fullName;
	}

	public String getNetworkName(){
	  return networkName;
	}
	public String getVersion(){
		return version;
	}

	public String getWebsite(){
		return website;
	}
	public String getStatus(){
		return status;
	}

	public String getGroupId(){
		return groupId;
	}

	public String getOwnerId(){
		return ownerId;
	}

	public ArrayList getMemberList(){
		return memberList;
	}

	public String getHostUrl(){
		return hostUrl;
	}
	public String getImageUrl(){
		return image_url;
	}

	public String getJoinDate(){
		return joinDate;
	}
	public String getCreatedDate(){
		return createdDate;
	}

	public String getGender(){
		return gender;
	}


   public String getKind(){
		return kind;
   }

    public String getOwnerName(){
    	return ownerName;
    }

    public String getPhone(){
    	return phone;
    }

    public String getProvince(){
    	return province;
    }
    public String getQuota(){
    	return quota;
    }

    public String getRole(){
    	return role;
    }
    public String getCity(){
    	return city;
    }

    public String getCountry(){
    	return country;
    }
    public String getHobby(){
    	return hobby;
    }

    public String getInterest(){
    	return interest;
    }

    public boolean isPublic(){
    	return isPublic;
    }

    public boolean isOwner(){
		return isOwner;
    }

    public boolean isAdmin(){
    	return isAdmin;
    }

    public String getTitle(){
    	return title;
    }

    public String getUrl(){
    	return url;
    }

    public String getYearJoined(){
        return yearJoined;
    }

    public String getIndustry(){
        return industry;
    }

    public String getMediaUrl(){
        return mediaUrl;
    }

    public String getMemberCount(){
        return memberCount;
    }

    public String getRoleName(){
        return roleName;
    }
    public boolean isActive(){
        return isActive;
    }

    public String getLastSeen(){
    	return lastSeen;
    }
    public String getEducation(){
    	return education;
    }
    public String getOccupation(){
    	return occupation;
    }
    public boolean isVerified(){
    	return isVerified;
    }

	public boolean isFollowed() { return isFollowed; };

	public boolean isMuted() {return isMuted;}

	public boolean isPinned() {return isPinned;}

	public boolean isArchived() {return isArchived;}
    
    public String getFirstName(){
    	return firstName;
    }

	public String getLastName(){
		return lastName;
	}

	public String getExtra(){
		return extra;
	}
	public String getDisplayName(){
		return displayName;
	}

    public String getAddress(){
    	return address;
    }

    public String getRegion(){
    	return region;
    }

	public String getAvatarUrl() {
		return  avatarUrl;
	}

	public int getSortOrder() {
		return sortOrder;
	}

	public boolean isSelected(){
		return isSelected;
	}

	public String getBio(){
		return bio;
	}
    
	public String getPosition(){
		return position;
	}
	
	public String getDepartment(){
		return department;
	}
	
	public String getCompany(){
		return company;
	}

	/**
	 * Despite the parameter name, this sets only the selection flag and leaves the status string
	 * untouched.
	 */
	public void setSelected(boolean status) {
		this.isSelected = status;
	}

	public void setBio(String bio){
		this.bio = bio;
	}

	public void setPosition(String position){
		this.position = position;
	}

	public void setDepartment(String department){
		this.department = department;
	}

	/**
	 * For feed rows: whether the row is a share of a post, when it was shared, and the sharer's
	 * note (kept in note).
	 */
	public boolean isShared() {
		return isShared;
	}
	public void setShared(boolean shared) {
		this.isShared = shared;
	}
	public String getShareTimeStamp() {
		return shareTimeStamp;
	}
	public void setShareTimeStamp(String shareTimeStamp) {
		this.shareTimeStamp = shareTimeStamp;
	}
	public String getShareNote() {
		return note;
	}
	public void setCompany(String company){
		this.company = company;
	}

}

/*
 * Holds one feed row (a post, a share or a message) as plain fields with setters and getters. The
 * only logic is in setHidden, which turns a string into a flag. Nearly every value stays as the
 * text it was given, counts included, so parsing is left to whoever reads it. The fields are
 * independent: no setter writes more than one field, and setters match their fields apart from
 * dropping the "is" prefix and setCoverUrl. Being Serializable, a whole row can be written out
 * with Java serialization as one object.
 */
package com.mireno.world;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * One news feed row (see MyWorldActivity.parseFeedItem), nearly every value kept as a string.
 * Because the class is Serializable, everything it holds must be serializable for the object to be
 * written, including the contents of postImages.
 */
public class NewsFeedItem implements Serializable{
	/**
	 * No serialVersionUID is declared, so the JVM derives one from the class's members. Adding,
	 * removing or retyping a field changes that value, and a row serialized before the change then
	 * fails to read back with InvalidClassException.
	 */
	private String postId;
	private String postUrl;
	private String postTypeId;
	private String type;
	private String authorUserId;
	private String authorName;
	private String authorTitle;
	private String authorImage;
	/**
	 * postBody is the post's HTML; postBodyLength, postImages and firstImageUrl are taken from it
	 * when the row is filled.
	 */
	private String postBody;
	/**
	 * Starts at 0 until setPostBodyLength is called, so a 0 here can mean either an unset length
	 * or an empty body.
	 */
	private int postBodyLength;
	private String postedDatetime;
	/**
	 * Kept apart from postImages: setting one does not touch the other, so the first image URL and
	 * the image list can disagree unless both are filled together.
	 */
	private String firstImageUrl;
	/**
	 * Starts as an empty list rather than null. getPostImages hands back this same list object, so
	 * callers share it and can change it.
	 */
	private ArrayList postImages = new ArrayList();
	private String videoThumbnailUrl;
	private String viewCount;
	private String messageMemberCount;
	private String postCaption;
	private String postTypeName;
	private String communityId;
	private String postShareId;
    /**
     * The count fields (likeCount, viewCount, commentCount, sympathyCount, shareCount,
     * messageMemberCount, communityMemberCount) start as null, not "0". Code that parses them must
     * handle null and non-numeric text; for example, Integer.parseInt(null) throws
     * NumberFormatException.
     */
    private String likeCount;
	private String networkId;
	private String communityTypeId;
	private String province;
	private String country;
	private String zipCode;
	private String messageType;
	/**
	 * actionById, actionByName and actionByImage are separate from the author fields, and each is
	 * set on its own, so a row can carry an actor who differs from the author.
	 */
	private String actionById;
	private String actionByName;
	/**
	 * All flags start out false, and these explicit initializers match the Java default.
	 */
	private boolean isLiked = false;
	private boolean isSympathized = false;
	private boolean isCommunityPost = false;
	private boolean isHidden=false;
	private String communityImageUrl;
	private String commentCount;
	private String sympathyCount;
	private String shareUserName;
	private String messageMemberNames;
	private String communityMemberCount;
	private boolean isMessage;
	private boolean isBlocked;
	private String lastComment;
	private String lastContentTypeId;
	private String shareCommunityName;
	private String action;
	private String linkTitle;
	private String linkDescription;
	private String linkUrl;
	private String education;
	private String shareCount;
	private String shareCommunityId;
	private String shareUserId;
	private String shareNetworkId;
	private boolean hasVideo;
	private boolean isReported;
	private boolean isSharable;
	private boolean isSharedPost;
	private String actionByImage;
	private String messageAuthorUserId;
	private String nickname;
	private String postNote;
	private boolean hasLinkPreview;
	private String linkImageUrl;
	private String messageAuthorName;
	private String messageAuthorImage;
	private String shareUrl;
	private String communityName;
	private String backgroundUrl;
	private boolean isShared;
	private String shareDate;

	/**
	 * Setters store their argument unchanged, with no trimming, null check or validation. A null
	 * or empty string passed in comes straight back from the getter.
	 */
	public void setPostId(String postId){
		this.postId = postId;
	}

	 public void setPostTypeId(String postTypeId){
		 this.postTypeId = postTypeId;
	 }

	 public void setType(String type){
		 this.type = type;
	 }
	 public void setAuthorUserId(String authorUserId){
		 this.authorUserId = authorUserId;
	 }

	 public void setAuthorName(String authorName){
		 this.authorName = authorName;
	 }

	 public void setAuthorTitle(String authorTitle){
		 this.authorTitle = authorTitle;
	 }

	 public void setAuthorImage(String authorImage){
		 this.authorImage = authorImage;
	 }

	 /**
	  * Setting the body does not recompute postBodyLength, firstImageUrl or postImages. Set those
	  * alongside it, or they keep describing the previous body.
	  */
	 public void setPostBody(String postBody){
		 this.postBody = postBody;
	 }

	 /**
	  * postBodyLength is the only int field. Counts such as likeCount and viewCount are kept
	  * as strings, so callers must parse them themselves.
	  */
	 public void setPostBodyLength(int postBodyLength){
		 this.postBodyLength = postBodyLength;
	 }
	 public void setPostTypeName(String postTypeName){
		 this.postTypeName = postTypeName;
	 }

	 public void setPostedDatetime(String postedDatetime){
		 this.postedDatetime = postedDatetime;
	 }

	 public void setFirstImageUrl(String firstImageUrl){
		 this.firstImageUrl = firstImageUrl;
	 }

	 /**
	  * Stores the caller's list as it is, with no copy. After a null argument, getPostImages
	  * returns null.
	  */
	 public void setPostImages(ArrayList postImages){
		 this.postImages = postImages;
	 }

	 public void setVideoThumbnailUrl(String videoThumbnailUrl){
		 this.videoThumbnailUrl = videoThumbnailUrl;
	 }

	 /**
	  * Writes postCaption, the post's caption text (post_caption).
	  */
	 public void setPostCaption(String postCaption){
		 this.postCaption = postCaption;
	 }

	 public void setPostShareId(String postShareId){
		 this.postShareId = postShareId;
	 }

	 public void setLikeCount(String likeCount){
		 this.likeCount = likeCount;
	 }

	 public void setNetworkId(String networkId){
		 this.networkId = networkId;
	 }

	 public void setAction(String action){
		 this.action = action;
	 }

	 public void setActionById(String actionById){
		 this.actionById = actionById;
	 }

	 public void setActionByName(String actionByName){
		 this.actionByName = actionByName;
	 }

    public void setNickname(String nickname) {
        this.nickname=nickname;
    }

	 public void setActionByImage(String actionByImage){
		 this.actionByImage = actionByImage;
	 }
	 public void setSympathyCount(String sympathyCount){
		 this.sympathyCount = sympathyCount;
	 }

	 public void setViewCount(String viewCount){
		 this.viewCount = viewCount;
	 }

	 public void setCommentCount(String commentCount){
		 this.commentCount = commentCount;
	 }

     public void setShareUserName(String shareUserName){
    	 this.shareUserName = shareUserName;
     }
	 public void setShareUserId(String shareUserId){
		 this.shareUserId = shareUserId;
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

	 public void setShareCount(String shareCount){
		 this.shareCount = shareCount;
	 }

	 public void setShareCommunityName(String shareCommunityName){
		 this.shareCommunityName = shareCommunityName;
	 }

	 public void setShareCommunityId(String shareCommunityId){
		 this.shareCommunityId = shareCommunityId;
	 }
	 public void setMessageMemberNames(String messageMemberNames){
		 this.messageMemberNames = messageMemberNames;
	 }
    public void setLastContentTypeId(String lastContentTypeId){
    	this.lastContentTypeId = lastContentTypeId;
    }

    public void setLastComment(String lastComment){
    	this.lastComment = lastComment;
    }

    public void setMessageType(String messageType){
    	this.messageType = messageType;
    }

    /**
     * Only the exact string "1" sets the flag. Any other value, such as "true", clears it, and a
     * null argument throws NullPointerException.
     */
    public void setHidden(String hidden){
    	// Each call overwrites the flag, so a later "0" un-hides a row that "1" hid. Worked cases:
    	// "1" gives true, while "0", "" and " 1" give false.
    	this.isHidden = hidden.equals("1")?true:false;
    }

    public void setPostUrl(String postUrl){
    	this.postUrl = postUrl;
    }

    public void setPostNote(String postNote){
    	this.postNote = postNote;
    }
    /**
     * Boolean setters drop the "is" prefix while the matching getters keep it, as in setLiked and
     * isLiked.
     */
    public void setLiked(boolean liked){
    	// Only the flag changes; likeCount is not adjusted. Toggling a like therefore needs a
    	// matching setLikeCount call to keep the shown count in step.
    	this.isLiked = liked;
    }

    public void setSympathized(boolean sympathized){
    	// As with setLiked, sympathyCount is left as it was when this flag changes.
    	this.isSympathized = sympathized;
    }

    public void setCommunityName(String communityName){
    	this.communityName = communityName;
    }

    public void setCommunityMemberCount(String communityMemberCount){
    	this.communityMemberCount = communityMemberCount;
    }

    public void setProvince(String province){
    	this.province = province;
    }

    public void setCommunityTypeId(String communityTypeId){
    	this.communityTypeId = communityTypeId;
    }

    public void setCountry(String country){
    	this.country = country;
    }

    public void setCommunityImageUrl(String communityImageUrl){
    	this.communityImageUrl = communityImageUrl;
    }
    public void setCommunityId(String communityId){
    	this.communityId = communityId;
    }

    public void setCommunityPost(boolean communityPost){
    	this.isCommunityPost = communityPost;
    }
    public void setMessageMemberCount(String messageMemberCount){
    	this.messageMemberCount = messageMemberCount;
    }

    public void setShareNetworkId(String shareNetworkId){
    	this.shareNetworkId = shareNetworkId;
    }
    public void setMessage(boolean message){
    	// The isMessage flag and the messageType string are separate fields, and setting one
    	// leaves the other as it was.
    	this.isMessage = message;
    }

	public void setBlocked(boolean blocked) {
		this.isBlocked = blocked;
	}

	public void setHasVideo(boolean hasVideo){
		this.hasVideo = hasVideo;
	}

	public void setReported(boolean reported){
		this.isReported = reported;
	}

	public void setSharable(boolean sharable){
		this.isSharable = sharable;
	}

	public void setSharedPost(boolean sharedPost){
		this.isSharedPost = sharedPost;
	}
	/**
	 * messageAuthorUserId and authorUserId are independent, so setting one leaves the other unchanged.
	 */
	public String getMessageAuthorUserId() {
		return messageAuthorUserId;
	}

	public void setMessageAuthorUserId(String messageAuthorUserId) {
		this.messageAuthorUserId = messageAuthorUserId;
	}

	public String getMessageAuthorName() {
		return messageAuthorName;
	}

	public void setMessageAuthorName(String messageAuthorName) {
		this.messageAuthorName = messageAuthorName;
	}

	public String getMessageAuthorImage() {
		return messageAuthorImage;
	}

	public void setMessageAuthorImage(String messageAuthorImage) {
		this.messageAuthorImage = messageAuthorImage;
	}

	/**
	 * shareUrl is its own field, separate from postUrl and linkUrl, and it starts as null until
	 * this setter is called.
	 */
	public void setShareUrl(String url) { this.shareUrl = url; }

	public String getShareUrl() { return this.shareUrl;}



	public String getAuthorName(){
		return authorName;
	}

	public String getPostBody(){
		return postBody;
	}

	public String getAuthorTitle(){
		return authorTitle;
	}

	public String getAuthorImage(){
		return authorImage;
	}

	public String getPostTypeName(){
		return postTypeName;
	}

	public String getPostId(){
	  return postId;
	}
	public String getPostTypeId(){
		return postTypeId;
	}

	public String getType(){
		return type;
	}
	public String getAuthorUserId(){
		return authorUserId;
	}

	public String getPostedDatetime(){
		return postedDatetime;
	}

	public String getFirstImageUrl(){
		return firstImageUrl;
	}

	public ArrayList getPostImages(){
		// The list is a raw ArrayList, so its elements come back as Object and need a cast. An
		// element of the wrong type shows up only at that cast, as ClassCastException. An element
		// that is not Serializable makes writing the row fail with NotSerializableException.
		return postImages;
	}

	public String getVideoThumbnailUrl(){
		return videoThumbnailUrl;
	}
	public String getPostCaption(){
		return postCaption;
	}

	public String getLikeCount(){
		return likeCount;
	}
	public String getSympathyCount(){
		return sympathyCount;
	}

	public String getViewCount(){
		return viewCount;
	}


   public String getCommentCount(){
		return commentCount;
   }

    public String getCommunityName(){
    	return communityName;
    }

    public String getCommunityMemberCount(){
    	return communityMemberCount;
    }

    public String getProvince(){
    	return province;
    }
    public String getCommunityImageUrl(){
    	return communityImageUrl;
    }

    public String getCommunityId(){
    	return communityId;
    }
    public String getCommunityTypeId(){
    	return communityTypeId;
    }

    public String getCountry(){
    	return country;
    }
    public String getLastContentTypeId(){
    	return lastContentTypeId;
    }

    public String getLastComment(){
    	return lastComment;
    }

    /**
     * Boolean getters return the stored flag, which is false until its setter has been called.
     */
    public boolean isLiked(){
    	return isLiked;
    }

    public boolean isSympathized(){
		return isSympathized;
    }

    public boolean isCommunityPost(){
    	return isCommunityPost;
    }

    public String getMessageMemberCount(){
    	return messageMemberCount;
    }

    public String getPostUrl(){
    	return postUrl;
    }

    public String getShareUserName(){
        return shareUserName;
    }

    public String getShareCommunityName(){
        return shareCommunityName;
    }

    public String getShareUserId(){
        return shareUserId;
    }

    public String getMessageMemberNames(){
        return messageMemberNames;
    }

    public String getMessageType(){
        return messageType;
    }
    public boolean isHidden(){
        return isHidden;
    }

    public String getPostShareId(){
    	return postShareId;
    }
    public String getEducation(){
    	return education;
    }
    public String getShareCount(){
    	return shareCount;
    }
    public boolean isMessage(){
    	return isMessage;
    }

	public boolean hasVideo() { return hasVideo; };

	public boolean isReported() {return isReported;}

	public boolean isSharable() {return isSharable;}

	public boolean isSharedPost() {return isSharedPost;}
    
    public String getActionById(){
    	return actionById;
    }

	public String getActionByName(){
		return actionByName;
	}

	public String getShareCommunityId(){
		return shareCommunityId;
	}
	public String getActionByImage(){
		return actionByImage;
	}

    public String getNetworkId(){
    	return networkId;
    }

    public String getShareNetworkId(){
    	return shareNetworkId;
    }

	public String getAction() {
		return action;
	}

	public int getPostBodyLength() {
		// Returns 0 when setPostBodyLength was never called.
		return postBodyLength;
	}

	public boolean hasLinkPreview(){
		// This flag is independent of the link fields: filling linkUrl, linkTitle, linkDescription
		// or linkImageUrl does not set it, and clearing it leaves those fields in place.
		return hasLinkPreview;
	}

	public String getLinkImageUrl(){
		return linkImageUrl;
	}
    
	public String getLinkDescription(){
		return linkDescription;
	}
	
	public String getLinkUrl(){
		return linkUrl;
	}
	
	public String getLinkTitle(){
		return linkTitle;
	}

	/**
	 * Set when the post has a link preview, whose parts are linkImageUrl, linkDescription, linkTitle
	 * and linkUrl.
	 */
	public void setHasLinkPreview(boolean hasLinkPreview) {
		this.hasLinkPreview = hasLinkPreview;
	}

	/**
	 * Each link setter writes one field only, so a preview is complete only after all four link
	 * setters and setHasLinkPreview have been called.
	 */
	public void setLinkImageUrl(String linkImageUrl){
		this.linkImageUrl = linkImageUrl;
	}

	public void setLinkDescription(String linkDescription){
		this.linkDescription = linkDescription;
	}

	public void setLinkUrl(String linkUrl){
		this.linkUrl = linkUrl;
	}

	/**
	 * Whether the row is a share of a post (as isSharedPost), when it was shared, and the note
	 * given with the post (postNote).
	 */
	public boolean isShared() {
		return isShared;
	}
	/**
	 * Writes only isShared. The separate isSharedPost flag, set through setSharedPost, stays as it
	 * was, so the two can differ.
	 */
	public void setShared(boolean shared) {
		this.isShared = shared;
	}
	public String getShareDate() {
		return shareDate;
	}
	/**
	 * Stored as the raw string with no date parsing, unlike the local-time formatting done
	 * elsewhere. Its format is whatever the caller supplied.
	 */
	public void setShareDate(String shareDate) {
		this.shareDate = shareDate;
	}
	public String getPostNote() {
		return postNote;
	}
	/**
	 * Sits apart from the other link setters but works the same way; a preview's title stays null
	 * until it is called.
	 */
	public void setLinkTitle(String linkTitle){
		this.linkTitle = linkTitle;
	}

}

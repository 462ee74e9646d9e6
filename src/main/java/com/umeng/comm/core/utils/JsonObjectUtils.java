/*
 * Maps server JSON objects onto the bean classes, reading every field with org.json opt getters so
 * missing keys become "", 0 or false instead of throwing. The user, medal and image-item parsers
 * are reused by the comment, like, topic and album parsers. Comments recurse through their reply
 * chain. Several counters fall back to an alternate key name when the first key yields 0.
 */
package com.umeng.comm.core.utils;

import com.umeng.comm.core.beans.AlbumItem;
import com.umeng.comm.core.beans.Category;
import com.umeng.comm.core.beans.CommUser;
import com.umeng.comm.core.beans.Comment;
import com.umeng.comm.core.beans.ImageItem;
import com.umeng.comm.core.beans.Like;
import com.umeng.comm.core.beans.Medal;
import com.umeng.comm.core.beans.Topic;
import com.umeng.comm.core.constants.Constants;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 用于将服务器返回的json对象转换成Java对象。
 * 
 */
public abstract class JsonObjectUtils {
	/**
	 * 将JsonObject转换成CommUser
	 */
	public static CommUser jsonToCommUser(JSONObject jsonObject) {
		CommUser user = new CommUser();
		// Returns null for a null object, so a comment without "creator" ends up with a null
		// creator.
		if (jsonObject == null)
			return null;
		// 用户id
		user.id = jsonObject.optString("id");
		// 用户token
		user.token = jsonObject.optString("token");
		// 用户头像
		user.iconUrl = parseUserIconUrl(jsonObject);
		// 用户状态
		user.status = jsonObject.optInt("status");

		user.name = jsonObject.optString("name");
		// 用户等级
		user.level = jsonObject.optInt("level");
		// 经验值
		user.score = jsonObject.optInt("score");
		// 当前货币
		user.currency = jsonObject.optInt("cur_currency");
		// 锁定的货币
		user.lock_currency = jsonObject.optInt("lock_currency");

		user.sourceUid = jsonObject.optString("source_uid");
		user.point = jsonObject.optInt("point");
		user.levelTitle = jsonObject.optString("level_title");

		// 用户性别
		int genderCode = jsonObject.optInt("gender");
		// Only code 1 means male. Any other value, including a missing key read as 0, yields
		// FEMALE.
		user.gender = genderCode == 1 ? CommUser.Gender.MALE : CommUser.Gender.FEMALE;
		// 未读消息
		user.unReadCount = jsonObject.optInt("unread_count");
		// 用户权限
		if (jsonObject.has("atype")) {
			// Permission is set only when "atype" is present; otherwise the bean's own default
			// stays.
			int permissionType = jsonObject.optInt("atype");
			user.permisson = CommUser.Permisson.convertToEnum(permissionType);
		}
		if (jsonObject.has("custom")) {
			user.customField = jsonObject.optString("custom");
		}
		// 用户粉丝数
		user.fansCount = jsonObject.optInt("fan_count");
		// The alternate key is read whenever the first is missing or 0. So a real 0 under the
		// first key lets the second key's value win.
		if (user.fansCount == 0) {
			user.fansCount = jsonObject.optInt("fans_count");
		}
		// 用户的feed数
		user.feedCount = jsonObject.optInt("post_count");
		if (user.feedCount == 0) {
			user.feedCount = jsonObject.optInt("feed_count");
		}
		user.followCount = jsonObject.optInt("follow_count");
		if (user.followCount == 0) {
			user.followCount = jsonObject.optInt("following_count");
		}

		user.isFollowed = jsonObject.optBoolean("has_followed");
		user.isFollowingMe = jsonObject.optBoolean("be_followed");
		user.isBlacked = jsonObject.optBoolean("has_blacked");
		user.isBlackingMe = jsonObject.optBoolean("be_blacked");

		// relation 按位表示：第一位表示是否已关注（has_followed），第二位表示是否是粉丝（be_followed）
		if (jsonObject.has("relation")) {
			// This bit field overrides the boolean flags read above. For example, relation 2 gives
			// isFollowed false and isFollowingMe true, and relation 3 sets both.
			int relation = jsonObject.optInt("relation");
			user.isFollowed = (relation & 0x01) == 0x01;
			user.isFollowingMe = (relation & 0x02) == 0x02;
		}

		// Reads the same "score" key again, so the value matches the one already set.
		user.score = jsonObject.optInt("score");
		user.likedCount = jsonObject.optInt("liked_count");
		user.likeCount = jsonObject.optInt("like_count");

		user.isRecommended = jsonObject.optBoolean("is_recommended");
		user.nickName = jsonObject.optString("nickName");

		JSONArray medals = jsonObject.optJSONArray("medal_list");
		user.medals = parseUserMedals(medals);

		return user;
	}

	private static List<Medal> parseUserMedals(JSONArray medals) {
		// A missing array gives null, while an empty array gives an empty list.
		if (medals != null) {
			List<Medal> userMedals = new ArrayList<Medal>();
			final int length = medals.length();
			for (int i = 0; i < length; i++) {
				JSONObject object = medals.optJSONObject(i);
				Medal medal = new Medal();
				medal.id = (object.optString("mid"));
				medal.name = (object.optString("name"));
				medal.desc = (object.optString("desc"));
				medal.imgUrl = (object.optString("icon_url"));
				medal.classify = (object.optString("classify"));
				userMedals.add(medal);
			}
			return userMedals;
		}
		return null;
	}

	/**
	 * 将JsonObject转换成Topic对象
	 */
	public static Topic jsonToTopic(JSONObject jsonObject) {
		Topic topic = new Topic();
		topic.desc = jsonObject.optString("description");
		// The name is wrapped in TOPIC_GAT on both sides. A missing name leaves just the two
		// markers.
		topic.name = Constants.TOPIC_GAT + jsonObject.optString("name")
				+ Constants.TOPIC_GAT;
		topic.id = jsonObject.optString("id");
		topic.createTime = jsonObject.optString("create_time");
		topic.isFocused = jsonObject.optBoolean("is_focused");
		topic.feedCount = jsonObject.optLong("feed_count");
		topic.fansCount = jsonObject.optLong("fan_count");
		topic.icon = jsonObject.optString("icon_url");

		topic.customField = jsonObject.optString("custom");

		JSONArray imagesArray = jsonObject.optJSONArray("image_urls");
		if (imagesArray != null && imagesArray.length() > 0) {
			for (int i = 0; i < imagesArray.length(); i++) {
				JSONObject imageJsonObject = imagesArray.optJSONObject(i);
				// An item is added even when the element is not an object, so the list length
				// always equals the array length. Topic images use the "60" and "900" size keys,
				// unlike comments.
				ImageItem imageItem = new ImageItem();
				imageItem.feedId = topic.id;
				if (imageJsonObject != null) {
					imageItem.thumbnail = imageJsonObject.optString("60");
					imageItem.middleImageUrl = imageJsonObject
							.optString("900");
					imageItem.originImageUrl = imageJsonObject
							.optString("origin");
					imageItem.format = imageJsonObject.optString("format");
				}
				topic.imageItems.add(imageItem);
			}
		}
		return topic;
	}

	/**
	 * 将JsonObject转换成Category对象
	 */
	public static Category jsonToCategory(JSONObject jsonObject) {
		Category category = new Category();
		category.name = jsonObject.optString("name");
		category.id = jsonObject.optString("id");
		category.iconUrl = jsonObject.optString("icon_url");
		category.description = jsonObject.optString("description");
		category.createTime = jsonObject.optString("create_time");
		category.customField = jsonObject.optString("custom");

		return category;
	}

	/**
	 * 将JsonObject转换成Comment对象
	 */
	public static Comment jsonToComment(JSONObject jsonObject) {
		Comment comment = new Comment();
		comment.id = jsonObject.optString("id");
		comment.text = jsonObject.optString("content");
		comment.createTime = jsonObject.optString("create_time");
		comment.feedId = jsonObject.optString("feed_id");
		comment.likeCount = jsonObject.optInt("likes_count");
		comment.liked = jsonObject.optBoolean("liked");
		JSONObject creatorObject = jsonObject.optJSONObject("creator");
		comment.creator = jsonToCommUser(creatorObject);
		comment.customField = jsonObject.optString("custom");
		comment.floor = jsonObject.optInt("floor");
		comment.addScore = jsonObject.optInt("add_score");

		comment.status = jsonObject.optInt("status");
		comment.permission = jsonObject.optInt("permission");

		// 评论的回复
		JSONObject commObject = jsonObject.optJSONObject("reply_comment");
		if (commObject != null) {
			// The reply is parsed by this same method, so nested replies recurse to whatever depth
			// the JSON has. replyCommentId is taken from the nested comment's id.
			comment.childComment = jsonToComment(commObject);
			comment.replyCommentId = comment.childComment.id;
		}
		JSONObject replyUserObject = jsonObject.optJSONObject("reply_user");
		if (replyUserObject != null) {
			comment.replyUser = jsonToCommUser(replyUserObject);
		}

		JSONArray imagesArray = jsonObject.optJSONArray("image_urls");
		if (imagesArray != null && imagesArray.length() > 0) {
			for (int i = 0; i < imagesArray.length(); i++) {
				JSONObject imageJsonObject = imagesArray.optJSONObject(i);
				ImageItem imageItem = new ImageItem();
				imageItem.commentId = comment.id;
				if (imageJsonObject != null) {
					// Comment images use the "360" and "750" size keys for the thumbnail and
					// middle sizes.
					imageItem.thumbnail = imageJsonObject.optString("360");
					imageItem.middleImageUrl = imageJsonObject.optString("750");
					imageItem.originImageUrl = imageJsonObject
							.optString("origin");
					imageItem.format = imageJsonObject.optString("format");
				}
				comment.imageUrls.add(imageItem);
			}
		}

		return comment;
	}

	/**
	 * 将JsonObject转换成Like对象
	 * 
	 * @return Like 对象
	 */
	public static Like jsonToLike(JSONObject jsonObject) {
		Like like = new Like();
		like.id = jsonObject.optString("id");
		JSONObject creatorObject = jsonObject.optJSONObject("creator");
		// Without a "creator" object, the like keeps whatever creator the bean starts with.
		if (creatorObject != null) {
			like.creator = jsonToCommUser(creatorObject);
		}

		return like;
	}

	/**
	 * 根据服务器返回的结果解析用户头像
	 */
	public static String parseUserIconUrl(JSONObject creatorJsonObject) {
		if (creatorJsonObject != null) {
			// "icon_url" may be an object keyed by size, in which case the "240" entry is used, or
			// a plain string. A null input gives "".
			JSONObject iconJsonObject = creatorJsonObject.optJSONObject("icon_url");
			if(iconJsonObject != null){
				return iconJsonObject.optString("240");
			}else{
				return creatorJsonObject.optString("icon_url");
			}
		}
		return "";
	}
	
	/**
	 * 将JSONObject转换成ImageItem
	 */
	public static ImageItem jsonToImageItem(JSONObject jsonObject) {
		ImageItem imageItem = new ImageItem();
		// A null input still yields an empty ImageItem rather than null, so an album without
		// "cover" gets an empty cover.
		if (jsonObject != null) {
			imageItem.thumbnail = jsonObject.optString("360");
			imageItem.middleImageUrl = jsonObject.optString("750");
			imageItem.originImageUrl = jsonObject.optString("origin");
			imageItem.format = jsonObject.optString("format");
		}
		return imageItem;
	}
	
	/**
	 * 将JSONObject转换成ImageItem(for baichuan)，各尺寸都使用同一个url
	 */
	public static ImageItem jsonToImageItemBaiChuan(JSONObject jsonObject) {
		ImageItem imageItem = new ImageItem();
		if (jsonObject != null) {
            // All three sizes share the single "url" value, and format is left unset.
            imageItem.thumbnail = jsonObject.optString("url");
            imageItem.originImageUrl = jsonObject.optString("url");
            imageItem.middleImageUrl = jsonObject.optString("url");
		}
		return imageItem;
	}
	
	/**
	 * 将JSONObject转换成AlbumItem
	 */
	public static AlbumItem jsonToAlbum(JSONObject albumItemJson) {
		AlbumItem album = new AlbumItem();
		album.feedId = albumItemJson.optString("feed_id");
		album.seq = albumItemJson.optLong("seq");
		album.createTime = albumItemJson.optString("create_time");
		album.cover = jsonToImageItem(albumItemJson.optJSONObject("cover"));
		
		JSONArray imagesArray = albumItemJson.optJSONArray("image_urls");
		if (imagesArray != null && imagesArray.length() > 0) {
			final int length = imagesArray.length();
			for (int i = 0; i < length; i++) {
				// Each element goes through jsonToImageItem, so an element that is not an object
				// becomes an empty item.
				album.images.add(jsonToImageItem(imagesArray.optJSONObject(i)));
			}
		}
		return album;
	}
	
	/**
	 * 返回服务器时间
	 */
	public static String parseTime(JSONObject jsonObject, String key) {
		String result;
		// The parsed time is returned in its decimal string form.
		long time = TimeUtils.getTime(jsonObject.optString(key));
		result = String.valueOf(time);
		return result;
	}
}

/*
 * Carries the six values of one favorites record: type, action, sync flag, timestamp text, content
 * id and content. Each value has a setter and no getter.
 */
package com.calbedor.plugin.calculate.view.branddrawer.bean;

/**
 * 收藏数据库中的一条记录
 */
public class FavoritesDBEntity {
	private int typeId;
	private int action;
	private int isSync;
	private String timestamp;
	private int contentId;
	private String content;

	public void setTypeId(int typeId) {
		this.typeId = typeId;
	}

	public void setAction(int action) {
		this.action = action;
	}

	public void setIsSync(int isSync) {
		this.isSync = isSync;
	}

	public void setTimestamp(String timestamp) {
		this.timestamp = timestamp;
	}

	public void setContentId(int contentId) {
		this.contentId = contentId;
	}

	public void setContent(String content) {
		this.content = content;
	}
}

package com.renvazo.auth.model.entities;

import java.util.Date;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Index;
import javax.persistence.Lob;
import javax.persistence.Table;
import javax.persistence.Temporal;
import javax.persistence.TemporalType;

/**
 * The stored record of a session: its tokens and whether it is open (status 1) or ended (status
 * 0). An open session has an end time equal to its start time; ending it moves the end time.
 */
@Entity(name = "usersession")
@Table(name = "usersession", indexes = { @Index(columnList = "sessionId") })
public class UserSession extends BaseEntity {

	private static final int STATUS_ACTIVE = 1;

	@Column(name = "sessionId")
	private String sessionId;
	@Column(name = "userId")
	private Long userId;
	@Column(name = "refreshToken", length = 1024)
	private String refreshToken;
	// The session's JWT.
	@Lob
	@Column(name = "token")
	private String token;
	@Column(name = "status")
	private int status;
	@Temporal(TemporalType.TIMESTAMP)
	@Column(name = "startTime")
	private Date startTime;
	@Temporal(TemporalType.TIMESTAMP)
	@Column(name = "endTime")
	private Date endTime;

	public UserSession() {

	}

	// An open session: status 1, with the same time as start and end.
	public UserSession(String sessionId, Long userId, String refreshToken, Long createdBy, Long updatedBy,
			String token) {
		this.sessionId = sessionId;
		this.userId = userId;
		this.refreshToken = refreshToken;
		this.createdBy = createdBy;
		this.updatedBy = updatedBy;
		this.token = token;
		this.status = STATUS_ACTIVE;
		Date now = new Date();
		this.startTime = now;
		this.endTime = now;
	}

	public String getSessionId() {
		return sessionId;
	}

	public Long getUserId() {
		return userId;
	}

	public String getRefreshToken() {
		return refreshToken;
	}

	public void setRefreshToken(String refreshToken) {
		this.refreshToken = refreshToken;
	}

	public String getToken() {
		return token;
	}

	public void setToken(String token) {
		this.token = token;
	}

	public int getStatus() {
		return status;
	}

	public void setStatus(int status) {
		this.status = status;
	}

	public Date getStartTime() {
		return startTime;
	}

	public Date getEndTime() {
		return endTime;
	}

	public void setEndTime(Date endTime) {
		this.endTime = endTime;
	}

}

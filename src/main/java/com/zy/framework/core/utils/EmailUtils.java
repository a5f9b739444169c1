/*
 * Collects SMTP settings, sender, recipients, subject and body through a chainable builder
 * obtained from builder(), then sends them as one HTML message with Apache Commons Email. Each
 * setter stores a value and returns the same builder, so the calls can come in any order. Only
 * send() checks that host, account, sender and at least one recipient are present, and it throws
 * EmailException before building the message if one is missing.
 */
package com.zy.framework.core.utils;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.mail.Email;
import org.apache.commons.mail.EmailException;
import org.apache.commons.mail.HtmlEmail;

public class EmailUtils {
	public static EmailBuilder builder() {
		return new EmailBuilder();
	}

	public static class EmailBuilder {
		/**
		 * Fallback used both as the starting charset and by setCharset when it is given null or an
		 * empty string.
		 */
		private static String DEFAULT_CHARSET = "utf-8";

		private String user = null;
		private String password = null;
		private String host = null;
		private String charset = DEFAULT_CHARSET;

		private String from = null;
		private String fromName = null;
		/**
		 * Each entry is a two-element array {address, display name}; duplicates are kept and each
		 * one becomes its own To recipient in send().
		 */
		private List<String[]> recipients = new ArrayList<String[]>();

		private String subject = null;
		private String message = null;

		public EmailBuilder addTo(String user, String name) {
			String[] recipient = { user, name };
			this.recipients.add(recipient);
			return this;
		}

		public void send() throws EmailException {
			Email email = new HtmlEmail();

			if (this.host == null || this.host.length() < 1) {
				throw new EmailException("Email's send server not set");
			}

			// Only null is rejected here; an empty user or password still reaches
			// setAuthentication.
			if (this.user == null || this.password == null) {
				throw new EmailException("Email's account or password not set");
			}
			
			if (this.from == null || this.from.length() < 1) {
				throw new EmailException("Email's from user not set");
			}

			if (this.recipients.size() < 1) {
				throw new EmailException("Email's to user not set");
			}

			email.setHostName(this.host);
			email.setAuthentication(this.user, this.password);
			email.setCharset(this.charset);
			email.setFrom(this.from, this.fromName);
			for (String[] recipient : this.recipients) {
				email.addTo(recipient[0], recipient[1]);
			}
			// Subject and message are not checked, so they are passed on even when never set.
			email.setSubject(this.subject);
			email.setMsg(this.message);
			email.send();
		}

		public EmailBuilder setAccount(String user, String password) {
			this.user = user;
			this.password = password;
			return this;
		}

		public EmailBuilder setCharset(String charset) {
			// Null or empty falls back to utf-8, so send() is never handed a null charset.
			if (charset == null || charset.length() < 1) {
				charset = DEFAULT_CHARSET;
			}
			this.charset = charset;
			return this;
		}

		public EmailBuilder setMessage(String message) {
			this.message = message;
			return this;
		}

		public EmailBuilder setFrom(String from, String fromName) {
			this.from = from;
			this.fromName = fromName;
			return this;
		}

		public EmailBuilder setHost(String host) {
			this.host = host;
			return this;
		}

		public EmailBuilder setSubject(String subject) {
			this.subject = subject;
			return this;
		}
	}
}

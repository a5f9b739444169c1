/*
 * Sign-up form that Spring binds from request parameters in ExampleController.register, carrying
 * the NotEmpty, Regex and Email2 constraints that ValidationUtil checks; the phone pattern is a 1
 * followed by ten digits.
 */
package example.framework;

import validation.Email2;
import validation.NotEmpty;
import validation.Regex;

/**
 * The host's sign-up form, checked with the library's constraints.
 */
public class ExampleForm {
	@NotEmpty
	private String name;
	@Regex(regexp = "1\\d{10}")
	private String phone;
	@Email2
	private String email;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getPhone() {
		return phone;
	}

	public void setPhone(String phone) {
		this.phone = phone;
	}

	public String getEmail() {
		return email;
	}

	public void setEmail(String email) {
		this.email = email;
	}
}

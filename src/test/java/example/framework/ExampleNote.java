/*
 * Maps a timetable note with a title, a category and a seat count to the example_note table. Its
 * String id is inherited from UuidEntity; the tests set it through setId, and a save fills it only
 * when it is missing.
 */
package example.framework;

import com.zy.framework.core.hb.UuidEntity;

import javax.persistence.Entity;
import javax.persistence.Table;

/**
 * The host's entity: a timetable note with a UUID id from the library's generator.
 */
@Entity
@Table(name = "example_note")
public class ExampleNote extends UuidEntity {
	private static final long serialVersionUID = 1L;
	private String title;
	private String category;
	private int seats;

	/**
	 * No-argument constructor that JPA uses to instantiate the entity when it loads rows.
	 */
	public ExampleNote() {
	}

	public ExampleNote(String title, String category, int seats) {
		this.title = title;
		this.category = category;
		this.seats = seats;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getCategory() {
		return category;
	}

	public void setCategory(String category) {
		this.category = category;
	}

	public int getSeats() {
		return seats;
	}

	public void setSeats(int seats) {
		this.seats = seats;
	}
}

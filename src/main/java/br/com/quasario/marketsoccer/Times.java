/*
 * Serializable holder for one team's data, with every field a String set and read through plain
 * accessors. TeamsActivity reads the name and image for each list row. It copies the id, names,
 * games, crest and coach fields into the extras that open ClubeActivity.
 */
package br.com.quasario.marketsoccer;

import java.io.Serializable;

public class Times implements Serializable {

	/**
	 * Fixed, so objects serialized by this class stay readable as long as the value is not
	 * changed.
	 */
	private static final long serialVersionUID = 1L;
	/**
	 * Kept as text; TeamsActivity passes it unchanged as the "ID" extra.
	 */
	private String id;
	private String team_full_name;
	private String team_name; 
	private String champ_id; 
	/**
	 * Crest URL; TeamsActivity loads no image when it is "self", "default" or "nsfw".
	 */
	private String image; 
	private String last_game; 
	private String next_game;
	private String coach_name;
	private String coach_image;
	private String shirt;	
	
	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}
	
	public String getTeam_full_name() {
		return team_full_name;
	}

	public void setTeam_full_name(String team_full_name) {
		this.team_full_name = team_full_name;
	}

	public String getTeam_name() {
		return team_name;
	}

	public void setTeam_name(String team_name) {
		this.team_name = team_name;
	}

	public String getChamp_id() {
		return champ_id;
	}

	public void setChamp_id(String champ_id) {
		this.champ_id = champ_id;
	}
	
	public String getImage() {
		return image;
	}

	public void setImage(String image) {
		this.image = image;
	}

	public String getLast_game() {
		return last_game;
	}

	public void setLast_game(String last_game) {
		this.last_game = last_game;
	}

	public String getNext_game() {
		return next_game;
	}

	public void setNext_game(String next_game) {
		this.next_game = next_game;
	}

	public String getCoach_name() {
		return coach_name;
	}

	public void setCoach_name(String coach_name) {
		this.coach_name = coach_name;
	}

	public String getCoach_image() {
		return coach_image;
	}

	public void setCoach_image(String coach_image) {
		this.coach_image = coach_image;
	}

	public String getShirt() {
		return shirt;
	}

	public void setShirt(String shirt) {
		this.shirt = shirt;
	}
}

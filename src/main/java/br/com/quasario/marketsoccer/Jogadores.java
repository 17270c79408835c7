/*
 * Holds one player's data as plain String fields behind get and set pairs, and implements
 * Serializable so an instance can travel as a Serializable extra and be rebuilt on the other side.
 * Nothing is parsed, checked or converted: dates, height, age, shirt number and market value stay
 * text exactly as the caller set them, and any field never set stays null.
 */
package br.com.quasario.marketsoccer;

import java.io.Serializable;

/**
 * Serializable holder for one player, as the cast listing and the player search fill it. Every
 * field is a String.
 */
public class Jogadores implements Serializable {

	/**
	 * Fixed at 1, so a serialized instance is accepted only while this value matches; changing it
	 * makes Java serialization reject instances written with the old value with an
	 * InvalidClassException.
	 */
	private static final long serialVersionUID = 1L;
	/**
	 * Every field is a String, which is itself Serializable, so default serialization covers the
	 * whole object with no custom writeObject or readObject.
	 */
	private String id;
	private String name;
	private String name_complete;
	private String image;
	private String date_of_birth;
	private String place_of_birth;
	private String height;
	private String age;
	private String position;
	private String foot;
	private String nacionality;
	/**
	 * Kept beside nacionality rather than replacing it, so both values can be held at once; this
	 * class offers a setter for it but no getter, as it also does for url and position_order.
	 */
	private String nacionalidadeTraduzida;
	private String agent;
	private String contract;
	private String contract_loan;
	private String international_game;
	private String captain;
	private String url;
	private String shirt_number;
	/**
	 * Text, not a number: any ordering or arithmetic on market values needs parsing by the caller,
	 * and sorting these strings directly would compare them character by character.
	 */
	private String market_value;
	private String position_order;
	/**
	 * One String for the whole history; any splitting into rows happens outside this class.
	 */
	private String history;
	private String team_name;
	private String team_url;
	private String country_team;

	public String getId() {
		return id;
	}

	/**
	 * Setters store the reference as given, including null or an empty string, and getters return
	 * that same reference; no field is trimmed or defaulted.
	 */
	public void setId(String id) {
		this.id = id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getName_complete() {
		return name_complete;
	}

	public void setName_complete(String name_complete) {
		this.name_complete = name_complete;
	}

	public String getImage() {
		return image;
	}

	public void setImage(String image) {
		this.image = image;
	}

	public String getDate_of_birth() {
		return date_of_birth;
	}

	public void setDate_of_birth(String date_of_birth) {
		this.date_of_birth = date_of_birth;
	}

	public String getPlace_of_birth() {
		return place_of_birth;
	}

	public void setPlace_of_birth(String place_of_birth) {
		this.place_of_birth = place_of_birth;
	}

	public String getHeight() {
		return height;
	}

	public void setHeight(String height) {
		this.height = height;
	}

	public String getAge() {
		return age;
	}

	public void setAge(String age) {
		this.age = age;
	}

	public String getPosition() {
		return position;
	}

	public void setPosition(String position) {
		this.position = position;
	}

	public String getFoot() {
		return foot;
	}

	public void setFoot(String foot) {
		this.foot = foot;
	}

	public String getNacionality() {
		return nacionality;
	}

	public void setNacionality(String nacionality) {
		this.nacionality = nacionality;
	}

	public void setNacionalidadeTraduzida(String nacionalidadeTraduzida) {
		this.nacionalidadeTraduzida = nacionalidadeTraduzida;
	}

	public String getAgent() {
		return agent;
	}

	public void setAgent(String agent) {
		this.agent = agent;
	}

	public String getContract() {
		return contract;
	}

	public void setContract(String contract) {
		this.contract = contract;
	}

	public String getContract_loan() {
		return contract_loan;
	}

	public void setContract_loan(String contract_loan) {
		this.contract_loan = contract_loan;
	}

	public String getInternational_game() {
		return international_game;
	}

	public void setInternational_game(String international_game) {
		this.international_game = international_game;
	}

	public String getCaptain() {
		return captain;
	}

	public void setCaptain(String captain) {
		this.captain = captain;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public String getShirt_number() {
		return shirt_number;
	}

	public void setShirt_number(String shirt_number) {
		this.shirt_number = shirt_number;
	}

	public String getMarket_value() {
		return market_value;
	}

	public void setMarket_value(String market_value) {
		this.market_value = market_value;
	}

	public void setPosition_order(String position_order) {
		this.position_order = position_order;
	}

	public String getHistory() {
		return history;
	}

	public void setHistory(String history) {
		this.history = history;
	}

	public String getTeam_name() {
		return team_name;
	}

	public void setTeam_name(String team_name) {
		this.team_name = team_name;
	}

	public String getTeam_url() {
		return team_url;
	}

	public void setTeam_url(String team_url) {
		this.team_url = team_url;
	}

	public String getCountry_team() {
		return country_team;
	}

	public void setCountry_team(String country_team) {
		this.country_team = country_team;
	}
}

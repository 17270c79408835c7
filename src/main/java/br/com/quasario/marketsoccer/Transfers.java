/*
 * Holds one transfer record for the list screens: player, teams with their images, value, date and
 * a few more fields, every one a String. Values, ages and dates stay text, so the adapters show
 * them exactly as set without parsing. It is filled through setters and read through getters, and
 * it is Serializable so it can be written out as a whole.
 */
package br.com.quasario.marketsoccer;

import java.io.Serializable;

public class Transfers implements Serializable{

	/**
	 * A fixed serialization version, so stored instances keep matching this class while the fields
	 * stay compatible.
	 */
	private static final long serialVersionUID = 1L;
	
	/**
	 * Every field starts null until its setter runs. The adapters call equals on the three image
	 * fields, so those must be set before a row is drawn.
	 */
	public Transfers() {
		
	}
	

	//Id da transferencia
	private String id;

	
	//Nome do Jogador
	private String player_name;
	
	//Posicao do Jogador
	private String player_position;

	//Idade do jogador
	private String player_age;

	//Foto do jogador
	private String player_image;

	//Valor de mercado do jogador
	private String market_value;

	//Valor da transferencia
	private String transfer_value;

	//Pais de origem
	private String team_from_name;
	
	//Bandeira de Origem
	private String team_from_image;

	//Pais de destino
	private String team_to_name;

	//Imagem do pais de destino
	private String team_to_image;

	//Data da transferencia
	private String date_transfer;


	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getPlayer_name() {
		return player_name;
	}

	public void setPlayer_name(String player_name) {
		this.player_name = player_name;
	}

	public String getPlayer_position() {
		return player_position;
	}

	public void setPlayer_position(String player_position) {
		this.player_position = player_position;
	}

	public String getPlayer_age() {
		return player_age;
	}

	public void setPlayer_age(String player_age) {
		this.player_age = player_age;
	}

	/**
	 * Read by both adapters, which skip loading when it equals "self", "default" or "nsfw".
	 */
	public String getPlayer_image() {
		return player_image;
	}

	public void setPlayer_image(String player_image) {
		this.player_image = player_image;
	}

	public String getMarket_value() {
		return market_value;
	}

	public void setMarket_value(String market_value) {
		this.market_value = market_value;
	}

	/**
	 * Shown in both list rows as given, with no number formatting.
	 */
	public String getTransfer_value() {
		return transfer_value;
	}

	public void setTransfer_value(String transfer_value) {
		this.transfer_value = transfer_value;
	}

	public String getTeam_from_name() {
		return team_from_name;
	}

	public void setTeam_from_name(String team_from_name) {
		this.team_from_name = team_from_name;
	}

	/**
	 * Like the player image, it is checked against "self", "default" and "nsfw" before loading.
	 */
	public String getTeam_from_image() {
		return team_from_image;
	}

	public void setTeam_from_image(String team_from_image) {
		this.team_from_image = team_from_image;
	}

	public String getTeam_to_name() {
		return team_to_name;
	}

	public void setTeam_to_name(String team_to_name) {
		this.team_to_name = team_to_name;
	}

	public String getTeam_to_image() {
		return team_to_image;
	}

	public void setTeam_to_image(String team_to_image) {
		this.team_to_image = team_to_image;
	}

	/**
	 * Shown only in TransferActivity rows; the top-transfers row does not show it.
	 */
	public String getDate_transfer() {
		return date_transfer;
	}

	public void setDate_transfer(String date_transfer) {
		this.date_transfer = date_transfer;
	}

}

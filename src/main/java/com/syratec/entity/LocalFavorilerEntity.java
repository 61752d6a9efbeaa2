package com.syratec.entity;

import com.syratec.annotations.SqliteDbDataType;

/**
 * One saved favorite row. Its int fields start at 0, so a fresh instance has FavoriID 0 and reads
 * as not a favorite until set.
 */
public class LocalFavorilerEntity {

	/**
	 * In SQLite, INTEGER PRIMARY KEY without AUTOINCREMENT aliases the rowid, so a deleted row's
	 * id may be handed out again. The AUTOINCREMENT keys in LocalHimIstek and LocalKayitliKartlar
	 * are never reused.
	 */
	@SqliteDbDataType(type = "INTEGER PRIMARY KEY")
	int FavoriID;
	@SqliteDbDataType(type = "INTEGER")
	int ParentID;
	@SqliteDbDataType(type = "INTEGER")
	int AppID;
	@SqliteDbDataType(type = "TEXT")
	String AppText;
	@SqliteDbDataType(type = "TEXT")
	String OtobusGidis;
	@SqliteDbDataType(type = "TEXT")
	String OtobusDonus;
	/**
	 * Package-private with no accessor, so only code in com.syratec.entity can reach it.
	 */
	@SqliteDbDataType(type = "TEXT")
	String DuraktanGecenHatlar;
	@SqliteDbDataType(type = "INTEGER")
	int isFavorite;
	/**
	 * @return Favori Kayit ID
	 */
	public int getFavoriID()
	{
		return FavoriID;
	}
	/**
	 * @param favoriID 
	 * Favori Kayit ID
	 */
	public void setFavoriID(int favoriID)
	{
		FavoriID = favoriID;
	}

	/**
	 * @return Record ParentID
	 */
	public int getParentID() {
		return ParentID;
	}

	/**
	 * @param parentID
	 * Record ParentID
	 */
	public void setParentID(int parentID) {
		ParentID = parentID;
	}

	/**
	 * @return Deger varsa Islem ID
	 */
	public int getAppID() {
		return AppID;
	}

	/**
	 * @param appID
	 * Deger varsa Islem ID
	 */
	public void setAppID(int appID) {
		AppID = appID;
	}

	/**
	 * @return Kullaniciya buton yazisi
	 */
	public String getAppText() {
		return AppText;
	}

	/**
	 * @param appText
	 * Kullaniciya buton yazisi
	 */
	public void setAppText(String appText) {
		AppText = appText;
	}

	public String getOtobusGidis() {
		return OtobusGidis;
	}

	public void setOtobusGidis(String otobusGidis) {
		OtobusGidis = otobusGidis;
	}

	public String getOtobusDonus() {
		return OtobusDonus;
	}

	public void setOtobusDonus(String otobusDonus) {
		OtobusDonus = otobusDonus;
	}

	/**
	 * @return Kayit Favori mi ?
	 *         <p>
	 *         <b>1</b> = Eger favori de<br>
	 *         <b>0</b> = Eger Favori degilse
	 *         </p>
	 */
	public int getIsFavorite() {
		return isFavorite;
	}

	/**
	 * @param isFavorite
	 *            Kayit Favori mi ? <p>
	 *         <b>1</b> = Eger favori de<br>
	 *         <b>0</b> = Eger Favori degilse
	 *         </p>
	 */
	public void setIsFavorite(int isFavorite) {
		this.isFavorite = isFavorite;
	}	
}

/*
 * Keeps a Realm list of LeagueObject rows, where a stored league name means that league is not
 * followed. Each call to getInstance opens a Realm with schema version 4 and MyMigration into the
 * shared static realm field and begins a transaction. addNotFollowLeague and addFollowLeague
 * change data and commit that transaction, so each needs a getInstance call first. isFollowleague
 * reports true only when no stored row has the league's name.
 */
package com.mellalia.star.utility;

import com.mellalia.star.model.LeagueObject;

import io.realm.DynamicRealm;
import io.realm.Realm;
import io.realm.RealmConfiguration;
import io.realm.RealmMigration;
import io.realm.RealmQuery;
import io.realm.RealmSchema;

import java.util.Iterator;

public class DateBaseClass {

    public static Realm realm;
    private static RealmConfiguration config;
    public static DateBaseClass Instance;
    /**
     * Each step is wrapped separately and only prints its error, so a failure leaves realm as it
     * was, possibly null. If the Realm is already inside a transaction, beginTransaction throws
     * and the message is printed.
     */
    public static DateBaseClass getInstance(){
        //making the object of returned class if it's null
        if (Instance == null){
            Instance = new DateBaseClass();
        }
        try{
            config = new RealmConfiguration.Builder()
                    .schemaVersion(4)
                    .migration(new MyMigration()).build();
        }catch (Exception e){
            System.out.println("ERRRRRRRRRORINDATABAWE: "+e.getMessage());
        }

        try{
            realm = Realm.getInstance(config);
        }catch (Exception e){
            System.out.println("ERRRRRRRRRORINDATABAWE000: "+e.getMessage());
        }
        try{
            realm.beginTransaction();
        }catch (Exception e){
            System.out.println("ERRRRRRRRRORINDATABAWE22: "+e.getMessage());
        }
        return Instance;
    }

    public static boolean isFollowleague(LeagueObject league) {
        LeagueObject result = realm.where(LeagueObject.class)
                .equalTo("league_name", league.getLeague_name())
                .findFirst();
        // The query already matched the name, so the else branch compares equal names and yields
        // false: a stored name means not followed.
        if (result == null)
            return true;
        else
            return !result.getLeague_name().equals(league.getLeague_name());
    }
    public void addNotFollowLeague(LeagueObject league) {
            System.out.println("LEAGUENAMEIS1: "+league.getLeague_name());
            realm.copyToRealm(league);
            realm.commitTransaction();
    }
    public void addFollowLeague(LeagueObject league){
        System.out.println("LEAGUENAMEIS2: "+league.getLeague_name());
        // Removes every row with this name, including duplicates; an error from commit, such as no
        // transaction being open, is ignored.
        realm.where(LeagueObject.class).equalTo("league_name", league.getLeague_name())
                .findAll()
                .deleteAllFromRealm();
        // All changes to data must happen in a transaction
        try {
            realm.commitTransaction();
        }catch (Exception e){

        }
    }
    public Iterator<LeagueObject> getUnfollowLeagu(){
        RealmQuery<LeagueObject> query = realm.where(LeagueObject.class);
        // The results are read from the shared realm, so that Realm must stay open while the
        // iterator is used.
        return query.findAll().iterator();
    }

    public static class MyMigration implements RealmMigration {

        @Override
        public void migrate(DynamicRealm realm, long oldVersion, long newVersion) {
            // DynamicRealm exposes an editable schema
            RealmSchema schema = realm.getSchema();

            // Each field is added only if missing, so the migration works from any earlier version
            // and does not need oldVersion.
            if (!schema.get("LeagueObject").hasField("league_name_en")) {
                schema.get("LeagueObject")
                        .addField("league_name_en", String.class);
            }
            if (!schema.get("LeagueObject").hasField("dep_logo")) {
                schema.get("LeagueObject")
                        .addField("dep_logo", String.class);
            }
            if (!schema.get("LeagueObject").hasField("has_standings")) {
                schema.get("LeagueObject")
                        .addField("has_standings", int.class);
            }
            if (!schema.get("LeagueObject").hasField("has_players")) {
                schema.get("LeagueObject")
                        .addField("has_players", int.class);
            }
        }

        @Override
        public int hashCode() {
            // Realm compares configurations for a file that is already open; matching hashCode and
            // equals let the new MyMigration built on each getInstance call match the previous
            // one.
            return MyMigration.class.hashCode();
        }

        @Override
        public boolean equals(Object o) {
            if (o == null) return false;
            return o instanceof MyMigration;
        }
    }
}

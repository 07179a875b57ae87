/*
 * Collects the content URIs of the provider's tables behind one outer class. Each nested class is
 * an empty subclass of the provider class with the same name. Static members are inherited, so a
 * name such as uri read through a nested class reaches the parent's own field.
 */
package com.mireno.world.provider;

import android.net.Uri;

/**
 * The content URIs of EnvoyProvider's tables under one name. Each nested class is the provider
 * class of the same name, so DatabaseContract.ContactUri.uri is ContactUri.uri.
 */
public class DatabaseContract {
    /**
     * Written fully qualified because, inside this class, the plain name ContactUri means the
     * nested class. Both names reach the same static field, which is read once when this class
     * initializes.
     */
    public static final Uri CONTACT_URI = com.mireno.world.provider.ContactUri.uri;

    /**
     * Adds no members; the provider ClubUri's static fields are reached through this name. The
     * same holds for every nested class below.
     */
    public static class ClubUri extends com.mireno.world.provider.ClubUri {
    }

    public static class CommunityUri extends com.mireno.world.provider.CommunityUri {
    }

    public static class ConnectionUri extends com.mireno.world.provider.ConnectionUri {
    }

    public static class ContactInformationUri extends com.mireno.world.provider.ContactInformationUri {
    }

    public static class ContactNetworkUri extends com.mireno.world.provider.ContactNetworkUri {
    }

    public static class ContactUri extends com.mireno.world.provider.ContactUri {
    }

    public static class CountryUri extends com.mireno.world.provider.CountryUri {
    }

    public static class EmailUri extends com.mireno.world.provider.EmailUri {
    }

    public static class ExperienceUri extends com.mireno.world.provider.ExperienceUri {
    }

    public static class InterestUri extends com.mireno.world.provider.InterestUri {
    }

    public static class LanguageProficiencyUri extends com.mireno.world.provider.LanguageProficiencyUri {
    }

    public static class LanguageUri extends com.mireno.world.provider.LanguageUri {
    }

    public static class NetworkUri extends com.mireno.world.provider.NetworkUri {
    }

    public static class PhoneUri extends com.mireno.world.provider.PhoneUri {
    }

    public static class PostTypeUri extends com.mireno.world.provider.PostTypeUri {
    }

    public static class ProfileUri extends com.mireno.world.provider.ProfileUri {
    }

    public static class ProfileVisibilityUri extends com.mireno.world.provider.ProfileVisibilityUri {
    }
}

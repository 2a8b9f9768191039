package club.minnced.discord.webhook;

/** Informations about this library
 */
public class LibraryInfo
{
    /** Common discord API version */
    public static final int DISCORD_API_VERSION = 9;
    /** Major-Modifier number of the library release */
    public static final String VERSION_MAJOR = "0";
    /** Minor-Modifier number of the library release */
    public static final String VERSION_MINOR = "7";
    /** Patch-Modifier number of the library release */
    public static final String VERSION_PATCH = "4";
    /** Library version: Major.Minor.Patch */
    public static final String VERSION = VERSION_MAJOR + '.' + VERSION_MINOR + '.' + VERSION_PATCH;

    /** The current compiled build commit */
    public static final String COMMIT = "bcc4da7";

    /** Debug information for logging purpose and issue reports */
    public static final String DEBUG_INFO =
               "DISCORD_API_VERSION: " + DISCORD_API_VERSION
        + "\nVERSION: " + VERSION
        + "\nCOMMIT: " + COMMIT;
}

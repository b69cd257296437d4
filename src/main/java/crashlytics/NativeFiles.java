/*
 * Accessors for the files and report builder that a native component keeps for one crash session.
 */
package crashlytics;

import java.io.File;

import report.CrashReport;

public interface NativeFiles {
    File getAppFile();

    File getBinaryImagesFile();

    File getDeviceFile();

    File getMetadataFile();

    File getMinidumpFile();

    File getOsFile();

    CrashReport.Builder getSessionBuilder();
}

/*
 * Checks other installed packages. One check reads a version code. The others require a single
 * signing certificate whose SHA-1 hex equals a fixed value and, optionally, a fixed installer
 * package.
 */
package app.util2;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;

public abstract class PackageVerifier
{
	/**
	 * Returns false if the package manager, package or signature array is missing, if there is
	 * more than one signature, or if acceptExternalSource is false and the installer differs from
	 * the fixed installer name.
	 */
	private static boolean isTrustedPackage(Context context, String packageName, boolean acceptExternalSource)
	{
		PackageManager pm = context.getPackageManager();

		if (pm == null)
		{
			return false;
		}

		try
		{
			PackageInfo pkgInfo = pm.getPackageInfo(packageName, PackageManager.GET_SIGNATURES);

			if (pkgInfo == null)
			{
				return false;
			}

			String installSource = pm.getInstallerPackageName(packageName);

			if (!acceptExternalSource && !"com.android.vending".equals(installSource))
			{
				return false;
			}

			Signature[] signatures = pkgInfo.signatures;

			// Requiring exactly one signature means packages with several signers always fail.
			if (signatures == null || signatures.length != 1)
			{
				return false;
			}

			String fp = DigestUtils.sha1Hex(signatures[0].toByteArray());

			return "c961c9f214aa0db469d9d2c0edb6ffe489681be8".equals(fp);
		}
		catch (PackageManager.NameNotFoundException e)
		{
			Log2.logMessage("Installed PE package not found");
		}

		return false;
	}

	public static boolean hasMinimumVersion(Context context)
	{
		PackageManager pm = context.getPackageManager();

		try
		{
			PackageInfo pkgInfo = pm.getPackageInfo("ru.exaybachay.ppiano", 0);

			if (pkgInfo == null)
			{
				return false;
			}

			// Version codes of 6 and above pass; an absent package gives false.
			return pkgInfo.versionCode >= 6;
		}
		catch (PackageManager.NameNotFoundException e)
		{
			return false;
		}
	}

	public static boolean isPearInstalled(Context context)
	{
		return isTrustedPackage(context, "com.example.pear", false);
	}

	public static boolean isPpianoInstalled(Context context)
	{
		return isTrustedPackage(context, "ru.exaybachay.ppiano", true);
	}
}

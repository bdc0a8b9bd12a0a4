// Stand-in for iDempiere's Env: the context of the signed-in user
package org.compiere.util;

import java.util.Properties;

public class Env
{
	private static final Properties ctx = new Properties();

	public static Properties getCtx()
	{
		return ctx;
	}

	public static int getContextAsInt(Properties ctx, String context)
	{
		String valor = ctx.getProperty(context, ctx.getProperty("#" + context));
		return valor == null || valor.isEmpty() ? 0 : Integer.parseInt(valor);
	}

	public static int getAD_Client_ID(Properties ctx)
	{
		return getContextAsInt(ctx, "#AD_Client_ID");
	}

	public static int getAD_Org_ID(Properties ctx)
	{
		return getContextAsInt(ctx, "#AD_Org_ID");
	}

	public static int getAD_User_ID(Properties ctx)
	{
		return getContextAsInt(ctx, "#AD_User_ID");
	}

	public static void setContext(Properties ctx, int windowNo, String context, String value)
	{
		ctx.setProperty(windowNo + "|" + context, value == null ? "" : value);
	}

	/**
	 * Ignores the context and returns an empty Language, where iDempiere reads the context's
	 * language.
	 */
	public static Language getLanguage(Properties ctx)
	{
		return new Language();
	}
}

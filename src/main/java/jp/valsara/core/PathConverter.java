/*
 * Forwards path shortening to a converter contributed through the Eclipse extension registry: each
 * asShort call looks the extension point up again, uses the first element whose class attribute
 * yields an IPathConverter, and returns null when none does.
 */
package jp.valsara.core;

import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IConfigurationElement;
import org.eclipse.core.runtime.IExtension;
import org.eclipse.core.runtime.IExtensionPoint;
import org.eclipse.core.runtime.IExtensionRegistry;
import org.eclipse.core.runtime.Platform;
import org.osgi.framework.Bundle;

public class PathConverter {
	/**
	 * Extension point identifier; each contributed element is instantiated from its class
	 * attribute.
	 */
	private static final String id = "jp.valsara.core.pathConverter";
	
	/**
	 * テキストファイルのパスをコンマ(,)区切りプロジェクト相対で返します。<br/>
	 * 拡張ポイントに登録されている最初のパスコンバータが処理します。<br/>
	 * 
	 * @param buddy 基準とするバンドル
	 * @param path テキストファイルのパス( pc絶対パス または 'ワークスペース'相対パス)
	 * @return 相対パスを返します。ただし２つ以上はコンマ区切りです。
	 */
	public static String asShort(Bundle buddy, String path) {
		IPathConverter pca = getPathConverter();
		if(pca == null) return null;
		return pca.asShort(buddy, path);
	}
	
	
	/**
	 * テキストファイルのパスをコンマ(,)区切りプロジェクト相対で返します。<br/>
	 * 拡張ポイントに登録されている最初のパスコンバータが処理します。<br/>
	 * 
	 * @param path テキストファイルのパス( pc絶対パス または 'ワークスペース'相対パス)
	 * @return 相対パスを返します。ただし２つ以上はコンマ区切りです。
	 */
	public static String asShort(String path) {
		IPathConverter pca = getPathConverter();
		if(pca == null) return null;
		return pca.asShort(path);
	}
	

	
	/**
	 * 拡張ポイントから、最初に見つかったIPathConverterのインスタンスを取り出します。
	 */	
	private static IPathConverter getPathConverter() {
		IExtensionRegistry reg = Platform.getExtensionRegistry();
		IExtensionPoint ep = reg.getExtensionPoint(id);
		IExtension[] extensions = ep.getExtensions();
		for(int l = 0; l < extensions.length; l++) {
			IExtension extension = extensions[l];
			IConfigurationElement[] ce = extension.getConfigurationElements();
			for(int i = 0; i < ce.length; i++) {
				try {
					// A new instance is created on every call; a CoreException only skips this
					// element.
					Object executable = ce[i].createExecutableExtension("class");
					// Elements of other types are passed over, so registry order decides which
					// converter is used.
					if(executable instanceof IPathConverter) {
						return (IPathConverter)executable;
					}
				} catch(CoreException ex) {
				}
			}
		}
		// Reached when no element yields an IPathConverter, including when nothing is registered.
		return null; 
	}

}

package jp.valsara.core;

import org.osgi.framework.Bundle;

/**
 * Implementations are created from the extension point's "class" attribute; PathConverter calls
 * only the first one it can create.
 */
public interface IPathConverter {

	/**
	 * テキストファイルのパスをコンマ(,)区切りプロジェクト相対で返します。<br/>
	 * 
	 * @param buddy 基準とするバンドル
	 * @param path テキストファイルのパス( pc絶対パス または 'ワークスペース'相対パス)
	 * @return 相対パスを返します。ただし２つ以上はコンマ区切りです。
	 */
	public String asShort(Bundle buddy, String path);
	
	
	/**
	 * テキストファイルのパスをコンマ(,)区切りプロジェクト相対で返します。<br/>
	 * 
	 * @param path テキストファイルのパス( pc絶対パス または 'ワークスペース'相対パス)
	 * @return 相対パスを返します。ただし２つ以上はコンマ区切りです。
	 */
	public String asShort(String path);

}

#!/usr/bin/env python3
"""Stand-in server for the backends the app talks to, which can't be had here: the Yz shop API
(/addons/yun_shop/api.php?...&route=<route>, reply {result, msg, data}, result 1 = success) and its H5 pages,
and the Byn goods API (/api/... paths, reply {code, msg, data}, code 0 = success). Answers are computed from
the request and data.json beside this file; users, favourites and orders live in memory while it runs.
SMS codes are printed on the console. H5 pages are plain HTML under /h5/..., images are one-colour PNGs
under /img/<name>.png. Payment never reports paid.
Run: python3 stubs/server/server.py [--port 8910]"""
import argparse, hashlib, json, os, secrets, random, struct, time, zlib
from http.server import BaseHTTPRequestHandler, ThreadingHTTPServer
from urllib.parse import urlparse, parse_qsl

HERE = os.path.dirname(os.path.abspath(__file__))
DATA = {}
USERS, TOKENS, CODES, COUPON_ORDERS = {}, {}, {}, []
AUTH_FAILURE = 401  # HTTP status both request bases read as "token missing or invalid"
MALL = {1: 1, 2: 2, 3: 4}  # platform id -> v2 mall id


class Fail(Exception):
    def __init__(self, msg, code=1):
        super().__init__(msg)
        self.msg, self.code = msg, code


class NeedLogin(Exception):
    pass


def load():
    text = open(os.path.join(HERE, 'data.json'), encoding='utf-8').read()
    DATA.update(json.loads(text.replace('http://127.0.0.1:8910', BASE)))
    for u in DATA['users']:
        new_user(u['phone'], u['password'], u)


def new_user(phone, password, extra=None):
    n, now = len(USERS) + 1, time.time()
    u = {'id': n, 'phone': phone, 'password': password, 'name': '用户' + phone[-4:], 'recommend_code': 'TJP%03d' % n,
         'avatar': '%s/img/avatar%d.png' % (BASE, n), 'collects': [], 'inviter': 0, 'pdd_oauth': False}
    u.update(extra or {})
    u['orders'] = [dict(o, order_sn='%d%04d' % (n, i), time=int(now - o['days'] * 86400)) for i, o in enumerate(DATA['orders'])]
    USERS[phone] = u
    return u


def token_for(u):
    token = secrets.token_hex(16)
    TOKENS[token] = u['phone']
    return token


def login_data(u):
    return dict(DATA['setting'], token=token_for(u), uid=u['id'], download_url=BASE + '/h5/app')


def user_of(token):
    if not token or token not in TOKENS:
        raise NeedLogin()
    return USERS[TOKENS[token]]


def user_by(key, value):
    return next((u for u in USERS.values() if u[key] == value), None)


def fans(u, level=1):
    first = [f for f in USERS.values() if f['inviter'] == u['id']]
    return first if level == 1 else [f for x in first for f in fans(x)]


# --- goods ---
def goods_of(item_id, platform=None):
    for g in DATA['goods']:
        if g['item_id'] == str(item_id) and (platform in (None, '', '-1') or str(g['platform_id']) == str(platform)):
            return g
    raise Fail('商品不存在')


def cell(g):
    return {k: v for k, v in g.items() if k not in ('material_ids', 'activity_types', 'category_id')}


def page_of(p, items, default_size=20):
    page, size = max(int(p.get('page') or 1), 1), int(p.get('page_size') or default_size)
    return items[(page - 1) * size: page * size]


def sorted_by(p, items):
    s = p.get('sort') or ''
    for suffix, rev in (('_asc', False), ('_desc', True), ('_des', True)):
        key = {'sale': 'month_sales'}.get(s[:-len(suffix)], s[:-len(suffix)])
        if s.endswith(suffix) and key in ('discount_price', 'price', 'month_sales', 'coupon_money', 'fl_commission_amount'):
            return sorted(items, key=lambda g: float(g[key]), reverse=rev)
    return items


def goods_list(p, cond, wrap='data'):
    return {wrap: [cell(g) for g in page_of(p, sorted_by(p, [g for g in DATA['goods'] if cond(g)]))]}


def search(p, platform, list_all=False):
    w = (p.get('keyword') or '').strip().lower()
    if not w and not list_all:
        raise Fail('请输入关键词')
    return goods_list(p, lambda g: g['platform_id'] == platform and w in g['title'].lower())


def category_ids(cid):
    c = next((c for c in DATA['categories'] if c['id'] == cid), None)
    return {cid} | {k['id'] for k in c['children']} if c else {cid}


def similar(p):
    g0 = goods_of(p.get('item_id'), 1)
    top = next(c['id'] for c in DATA['categories'] if g0['category_id'] in category_ids(c['id']))
    return goods_list(p, lambda g: g['category_id'] in category_ids(top) and g is not g0)


def flash_cell(g, i):
    return dict(cell(g), total_num=100, sold_num=min(99, g['month_sales'] // 100 + i * 7))


def flash_items(p):
    s = next((s for s in DATA['flash_sales'] if s['time'] == p.get('time')), None)
    if not s:
        raise Fail('场次不存在')
    return {'items': [flash_cell(goods_of(i), n) for n, i in enumerate(page_of(p, s['goods']))]}


def index_home():
    fs = [{'time': s['time'], 'show_time': s['show_time'], 'status': s['status'],
           'data': [flash_cell(goods_of(i), n) for n, i in enumerate(s['goods'])]} for s in DATA['flash_sales']]
    return dict(DATA['index'], flash_sales=fs)


def album(p):
    a = next((a for a in DATA['albums'] if str(a['id']) == str(p.get('id'))), None)
    if not a:
        raise Fail('专辑不存在')
    return {'id': a['id'], 'title': a['title'], 'cover_image': a['cover_image'],
            'data': [cell(g) for g in page_of(p, sorted_by(p, [goods_of(i) for i in a['goods']]))]}


def deep_search(p):
    w = (p.get('keyword') or '').strip()
    if not w:
        raise Fail('请输入搜索内容')
    for g in DATA['goods']:
        if g['platform_id'] == 2:  # the clipboard popup knows v2 malls 1, 2 (TaoBao) and 4 (JD) only
            continue
        if g['item_id'] in w or g['tkl'] in w or g['title'] in w or w.lower() in g['title'].lower():
            return dict(cell(g), mall_id=MALL[g['platform_id']])
    raise Fail('未找到商品')


def v2_search(p):
    w, mall = (p.get('keyword') or '').strip().lower(), p.get('mall_id') or ''
    if not w:
        raise Fail('请输入关键词')
    items = goods_list(p, lambda g: mall in ('', '0', str(MALL[g['platform_id']])) and w in g['title'].lower(), 'items')
    return {'items': [dict(g, mall_id=MALL[g['platform_id']]) for g in items['items']]}


# --- users ---
def send_code(p, kind):
    phone = p.get('phone') or ''
    if len(phone) != 11 or not phone.isdigit():
        raise Fail('请输入正确的手机号')
    if kind == 'register' and phone in USERS:
        raise Fail('该手机号已注册')
    if kind != 'register' and phone not in USERS:
        raise Fail('该手机号未注册')
    CODES[(kind, phone)] = code = '%06d' % random.randint(0, 999999)
    print('SMS %s code for %s: %s' % (kind, phone, code), flush=True)
    return {}


def check_code(p, kind):
    phone, code = p.get('phone') or '', p.get('code') or ''
    if not code or CODES.get((kind, phone)) != code:
        raise Fail('验证码错误')
    del CODES[(kind, phone)]
    return phone


def login_password(p):
    u = USERS.get(p.get('phone') or '')
    if not u:
        raise Fail('该手机号未注册')
    if not u['password']:
        raise Fail('未设置密码，请用验证码登录')
    if u['password'] != p.get('password'):
        raise Fail('密码错误')
    return login_data(u)


def register(p):
    invite = p.get('invite_code') or ''
    inviter = user_by('recommend_code', invite) if invite else None
    if invite and not inviter:
        raise Fail('邀请码不存在')
    phone = check_code(p, 'register')
    return login_data(new_user(phone, '', {'inviter': inviter['id'] if inviter else 0}))


def reset_password(p):
    if len(p.get('password') or '') < 6:
        raise Fail('密码至少6位')
    USERS[check_code(p, 'forget')]['password'] = p['password']
    return {}


def out_login(p):
    u = user_by('id', int(p.get('uid') or 0))
    if not u:
        raise Fail('用户不存在')
    return {'token': token_for(u)}


def report(u):
    now = time.time()
    day = lambda o: int((now - o['time']) // 86400)
    s = lambda os_, k='pre_amount': '%.2f' % sum(float(o[k]) for o in os_)
    ok = [o for o in u['orders'] if o['status'] != -1]
    today, yest = [o for o in ok if day(o) == 0], [o for o in ok if day(o) == 1]
    settled = [o for o in ok if o['status'] == 2]
    return {'today_pre_amount': s(today), 'today_order_count': len(today), 'today_order_price': s(today, 'pay_price'),
            'yesterday_pre_amount': s(yest), 'yesterday_order_count': len(yest), 'yesterday_order_price': s(yest, 'pay_price'),
            'this_month_pre_amount': s([o for o in ok if day(o) < 30]),
            'last_month_pre_amount': s([o for o in ok if 30 <= day(o) < 60]),
            'last_month_settle_amount': s([o for o in settled if 30 <= day(o) < 60]),
            'has_settle_amount': s(settled), 'withdraw_amount': s(settled), 'balance_amount': s(settled)}


def user_info(u):
    keys = ('balance_amount', 'today_pre_amount', 'last_month_settle_amount', 'this_month_pre_amount', 'last_month_pre_amount')
    r = report(u)
    return dict({k: r[k] for k in keys}, id=u['id'], name=u['name'], avatar=u['avatar'], phone=u['phone'],
                fans=len(fans(u)), recommend_code=u['recommend_code'])


def orders(p, users, status):
    rows = [o for u in users for o in u['orders'] if status == 0 or o['status'] == status]
    out = []
    for o in page_of(p, sorted(rows, key=lambda o: -o['time'])):
        g = goods_of(o['item_id'])
        out.append({'order_sn': o['order_sn'], 'platform_id': g['platform_id'], 'item_id': g['item_id'],
                    'title': g['title'], 'cover_image': g['cover_image'], 'status': o['status'],
                    'status_name': {1: '待结算', 2: '已结算', -1: '已失效'}[o['status']], 'pay_price': o['pay_price'],
                    'pre_amount': o['pre_amount'], 'created_at': time.strftime('%Y-%m-%d %H:%M:%S', time.localtime(o['time']))})
    return {'data': out}


def collects(p, u):
    out = []
    for n, (pf, i) in enumerate(page_of(p, u['collects'])):
        g = goods_of(i, pf)
        # mall_id is handed on as the goods detail's platform id
        out.append({'id': n + 1, 'mall_id': pf, 'item_id': i, 'title': g['title'], 'cover_image': g['cover_image'],
                    'price': g['price'], 'discount_price': g['discount_price'], 'coupon_money': g['coupon_money']})
    return {'data': out}


def pdd_oauth(u):
    url = '%s/h5/pdd_oauth?uid=%d' % (BASE, u['id'])
    return {'is_oauth': u['pdd_oauth'], 'oauth_url_info': {'url': url, 'mobile_short_url': url}}


# --- essays, coupons ---
def essays(p):
    c = next((c for c in DATA['essay_categories'] if str(c['id']) == p.get('id')), None)
    if not c:
        raise Fail('分类不存在')
    return {'data': [{k: e[k] for k in ('id', 'title', 'image', 'url')} for e in page_of(p, c['essays'])]}


def essay_categories(p):
    return {'data': [dict(c, essays=[{k: e[k] for k in ('id', 'title', 'image', 'url')} for e in c['essays']])
                     for c in page_of(p, DATA['essay_categories'])]}


def coupon_of(cid):
    c = next((c for c in DATA['coupons'] if str(c['id']) == str(cid)), None)
    if not c:
        raise Fail('卡券不存在')
    return c


def coupon_view(o):
    v = {k: o[k] for k in ('order_no', 'goods_name', 'logo', 'quantity', 'amount', 'status', 'created_at')}
    v['status_name'] = '已支付' if o['status'] == 1 else '待支付'
    v['coupon_info'] = {'coupons': o['codes'] if o['status'] == 1 else []}
    return v


def place_coupon_order(p, u):
    c = coupon_of(p.get('coupon_id'))
    sku = next((s for s in c['skus'] if str(s['id']) == p.get('sku_id')), None)
    if not sku:
        raise Fail('规格不存在')
    if sku['status'] == 2:
        raise Fail('该规格已下架')
    if sku['type'] == 1 and not p.get('recharge_account'):
        raise Fail('请输入充值账号')
    qty, n = max(int(p.get('quantity') or 1), 1), len(COUPON_ORDERS) + 1
    o = {'uid': u['id'], 'order_id': str(n), 'order_no': 'CP%08d' % n, 'goods_name': '%s %s' % (c['name'], sku['name']),
         'logo': sku['logo'], 'quantity': qty, 'amount': '%.2f' % (float(sku['sale_price']) * qty), 'status': 0,
         'created_at': time.strftime('%Y-%m-%d %H:%M:%S'),
         'codes': [{'code': secrets.token_hex(4).upper(), 'password': '' if sku['type'] == 1 else secrets.token_hex(3),
                    'expire_time': '2099-12-31'} for _ in range(qty)]}
    COUPON_ORDERS.append(o)
    return {'order_id': o['order_id'], 'order_no': o['order_no']}


def pay_coupon_order(p, u):
    o = next((o for o in COUPON_ORDERS if o['order_no'] == p.get('order_no') and o['uid'] == u['id']), None)
    if not o:
        raise Fail('订单不存在')
    if o['status'] != 1:
        raise Fail('订单未支付')
    return coupon_view(o)


def yz_categories():
    node = lambda c: {'title': c['name'], 'image': c['icon'], 'need_login': 0, 'target_type': 10,
                      'target': {'id': c['id']}, 'child': [node(k) for k in c['children']]}
    return {'max_level': 2, 'shape': 1, 'radius': 8, 'list': [node(c) for c in DATA['categories']]}


def throw(e):
    raise e


# Byn: path -> (needs login, handler(params, user)); paths from the helpers' constants under biyingniao/utils/**
BYN = {
    '/api/v3/goods/categories': (0, lambda p, u: DATA['categories']),
    '/api/v3/goods/bycid': (0, lambda p, u: goods_list(p, lambda g: g['category_id'] in category_ids(int(p.get('category_id') or 0)))),
    '/api/v3/goods/album': (0, lambda p, u: album(p)),
    '/api/v3/goods/hot': (0, lambda p, u: goods_list(dict(p, sort='month_sales_des'), lambda g: True)),
    '/api/v3/goods/tb/matter': (0, lambda p, u: goods_list(p, lambda g: int(p.get('material_id') or 0) in g['material_ids'])),
    '/api/v3/goods/tb/own': (0, lambda p, u: search(p, 1)),
    '/api/v3/goods/tb/similar': (0, lambda p, u: similar(p)),
    '/api/v3/goods/pdd/search': (0, lambda p, u: search(p, 2)),
    '/api/v3/goods/pdd/recommend': (0, lambda p, u: goods_list(p, lambda g: g['platform_id'] == 2 and p.get('activity_type') in g['activity_types'])),
    '/api/v3/goods/jd/search': (0, lambda p, u: search(p, 3, True)),  # no keyword: the JD channel page lists all
    '/api/v3/goods/detail': (0, lambda p, u: cell(goods_of(p.get('item_id'), p.get('platform_id')))),
    '/api/v3/goods/search_suggest': (0, lambda p, u: [g['title'] for g in DATA['goods'] if (p.get('keyword') or '\0').lower() in g['title'].lower()][:10]),
    '/api/goods/search': (0, lambda p, u: v2_search(p)),
    '/api/goods/hot_words': (0, lambda p, u: DATA['hot_words']),
    '/api/goods/deep_search': (0, lambda p, u: deep_search(p)),
    '/api/goods/item_promote': (1, lambda p, u: (lambda g: {'item_id': g['item_id'], 'tkl': g['tkl'], 'click_url': '%s/h5/goods/buy?platform_id=1&item_id=%s' % (BASE, g['item_id'])})(goods_of(p.get('item_id'), 1))),
    '/api/goods/flash_sale': (0, lambda p, u: [{k: s[k] for k in ('time', 'show_time', 'status')} for s in DATA['flash_sales']]),
    '/api/goods/flash_sale_items': (0, lambda p, u: flash_items(p)),
    '/api/index/home': (0, lambda p, u: index_home()),
    '/api/v3/popularize/platforms': (0, lambda p, u: DATA['platforms']),
    '/api/v3/popularize/cps': (1, lambda p, u: {'click_url': DATA['platforms'].get(p.get('id')) or throw(Fail('该平台暂未开通', 30501))}),
    '/api/sms/register_code': (0, lambda p, u: send_code(p, 'register')),
    '/api/v3/user/out_login': (0, lambda p, u: out_login(p)),
    '/api/v3/user/info': (1, lambda p, u: user_info(u)),
    '/api/v3/user/pdd_oauth': (1, lambda p, u: pdd_oauth(u)),
    '/api/user/report': (1, lambda p, u: report(u)),
    '/api/user/invite_poster': (1, lambda p, u: {'posters': DATA['posters']}),
    '/api/user/collects': (1, lambda p, u: collects(p, u)),
    '/api/order/my_orders': (1, lambda p, u: orders(p, [u], {0: 0, 1: 1, 2: 2, 3: -1}.get(int(p.get('status') or 0), 9))),
    '/api/v3/coupon/list': (0, lambda p, u: {'data': page_of(p, [c for c in DATA['coupons'] if p.get('brand_id') in (None, '', '0', str(c['brand_id']))])}),
    '/api/v3/coupon/detail': (0, lambda p, u: coupon_of(p.get('id'))),
}

# Yz: route -> (needs login, handler(params, user)); routes from the constant classes under yunzhong/utils/**
YZ = {
    'plugin.aggregation-cps.api.setting.index': (0, lambda p, u: DATA['setting']),
    'plugin.aggregation-cps.api.app-version.checkAppVersion': (0, lambda p, u: DATA['app_version']),
    'plugin.aggregation-cps.api.member.index': (1, lambda p, u: user_info(u)),
    'plugin.aggregation-cps.api.member.dividend': (1, lambda p, u: report(u)),
    'plugin.aggregation-cps.api.poster': (1, lambda p, u: {'image_url': DATA['posters'][0], 'width': 750, 'height': 1334, 'qr_code_url': '%s/h5/app?code=%s' % (BASE, u['recommend_code'])}),
    'plugin.aggregation-cps.api.category.index': (0, lambda p, u: yz_categories()),
    'plugin.aggregation-cps.api.sms.register': (0, lambda p, u: send_code(p, 'register')),
    'plugin.aggregation-cps.api.sms.login': (0, lambda p, u: send_code(p, 'login')),
    'plugin.aggregation-cps.api.sms.forget-password': (0, lambda p, u: send_code(p, 'forget')),
    'plugin.aggregation-cps.api.register.index': (0, lambda p, u: register(p)),
    'plugin.aggregation-cps.api.register.forget-password': (0, lambda p, u: reset_password(p)),
    'plugin.aggregation-cps.api.login.wechat': (0, lambda p, u: throw(Fail('微信登录不可用，请用手机号登录'))),
    'plugin.aggregation-cps.api.login.password': (0, lambda p, u: login_password(p)),
    'plugin.aggregation-cps.api.login.sms': (0, lambda p, u: login_data(USERS[check_code(p, 'login')])),
    'plugin.aggregation-cps.api.order.index': (1, lambda p, u: orders(p, [u], int(p.get('status') or 0))),
    'plugin.aggregation-cps.api.order.promote': (1, lambda p, u: orders(p, fans(u, int(p.get('level') or 1)), 0)),
    'plugin.aggregation-cps.api.college.index': (0, lambda p, u: essay_categories(p)),
    'plugin.aggregation-cps.api.college.articles': (0, lambda p, u: essays(p)),
    'plugin.aggregation-cps.api.coupon.category': (0, lambda p, u: DATA['coupon_categories']),
    'plugin.aggregation-cps.api.coupon.place-order': (1, lambda p, u: place_coupon_order(p, u)),
    'plugin.aggregation-cps.api.coupon.pay-order': (1, lambda p, u: pay_coupon_order(p, u)),
    'plugin.aggregation-cps.api.coupon.order-list': (1, lambda p, u: {'data': [coupon_view(o) for o in page_of(p, [o for o in reversed(COUPON_ORDERS) if o['uid'] == u['id']])]}),
}


def call(table, key, p, token, ok, fail):
    """Runs one route; returns (HTTP status, reply). ok / fail build the envelope."""
    if key not in table:
        return 404, fail(404, '接口不存在: %s' % key)
    need, fn = table[key]
    try:
        u = user_of(token) if need else None
        return 200, ok(fn(p, u))
    except NeedLogin:
        return AUTH_FAILURE, fail(AUTH_FAILURE, '请先登录')
    except Fail as e:
        return 200, fail(e.code, e.msg)


def byn_call(path, p):
    return call(BYN, path, p, p.get('token'), lambda d: {'code': 0, 'msg': 'ok', 'data': d},
                lambda c, m: {'code': c, 'msg': m, 'data': None})


def yz_call(route, p):
    return call(YZ, route, p, p.get('yz_token'), lambda d: {'result': 1, 'msg': '成功', 'data': d},
                lambda c, m: {'result': 0, 'msg': m, 'data': None})


H5 = {'fans': '我的粉丝', 'withdrawal': '提现', 'payment': '订单支付', 'mall': '商城', 'sign': '跳转中',
      'goods': '商品购买', 'goods_info': '商品详情', 'essay': '文章', 'agreement': '用户协议', 'privacy': '隐私政策', 'app': '下载APP',
      'life': '生活服务', 'gas_station': '加油', 'pdd_oauth': '拼多多授权'}


def signed_user(p):
    """The user of a signed page: sign = md5(app_key + one of the user's tokens), as the app builds it."""
    u = user_by('id', int(p['uid'])) if (p.get('uid') or '').isdigit() else None
    ok = u and any(ph == u['phone'] and hashlib.md5((p.get('app_key', '') + t).encode()).hexdigest() == p.get('sign')
                   for t, ph in TOKENS.items())
    return u if ok else None


def h5_page(path, p):
    """Returns (status, body, redirect location or None)."""
    parts = path.split('/')
    name = parts[2]
    title, body = H5.get(name, '页面'), ''
    u = user_by('id', int(p['uid'])) if (p.get('uid') or '').isdigit() else None
    if name in ('fans', 'withdrawal', 'sign'):
        u = signed_user(p)
        if not u:
            body = '<p>签名无效，请重新登录</p>'
        elif name == 'sign':
            return 302, b'', p.get('redirect') or '/h5/mall'
        elif name == 'fans':
            body = '<ul>%s</ul>' % ''.join('<li>%s</li>' % f['name'] for f in fans(u))
        else:
            body = '<p>可提现 ￥%s</p>' % report(u)['balance_amount']
    elif name == 'payment':
        o = next((o for o in COUPON_ORDERS if o['order_id'] == p.get('order_sn')), None)
        body = '<p>%s 应付 ￥%s</p><p>待支付：请在支付宝完成付款。</p>' % (o['goods_name'], o['amount']) if o else '<p>订单不存在</p>'
    elif name == 'essay':
        e = next((e for c in DATA['essay_categories'] for e in c['essays'] if parts[-1] == str(e['id'])), None)
        title, body = (e['title'], '<p>%s</p>' % e['body']) if e else (title, '<p>文章不存在</p>')
    elif name in ('goods', 'goods_info'):
        try:
            g = goods_of(p.get('item_id'), p.get('platform_id') or p.get('platform'))
            body = '<img src="%s" width="160"><p>%s</p><p>券后 ￥%s</p>' % (g['cover_image'], g['title'], g['discount_price'])
        except Fail as e:
            body = '<p>%s</p>' % e.msg
    elif name == 'pdd_oauth' and u:
        u['pdd_oauth'] = True
        body = '<p>授权成功</p>'
    elif name in ('agreement', 'privacy'):
        body = '<p>本应用按%s提供服务。</p>' % title
    elif name == 'app':
        v = DATA['app_version']
        body = '<p>最新版本 %s (%s)</p><pre>%s</pre>' % (v['version'], v['size'], v['log'])
    return 200, ('<!DOCTYPE html><html><head><meta charset="utf-8"><meta name="viewport" content="width=device-width">'
                 '<title>%s</title></head><body><h3>%s</h3>%s</body></html>' % (title, title, body)).encode(), None


PNGS = {}


def png(name, n=64):
    if name not in PNGS:
        r, g, b = hashlib.md5(name.encode()).digest()[:3]
        r, g, b = 64 + r // 2, 64 + g // 2, 64 + b // 2
        raw = (b'\x00' + bytes([r, g, b]) * n) * n
        chunk = lambda t, d: struct.pack('>I', len(d)) + t + d + struct.pack('>I', zlib.crc32(t + d) & 0xffffffff)
        PNGS[name] = (b'\x89PNG\r\n\x1a\n' + chunk(b'IHDR', struct.pack('>IIBBBBB', n, n, 8, 2, 0, 0, 0))
                      + chunk(b'IDAT', zlib.compress(raw, 9)) + chunk(b'IEND', b''))
    return PNGS[name]


class Handler(BaseHTTPRequestHandler):
    def params(self):
        url = urlparse(self.path)
        p = dict(parse_qsl(url.query, keep_blank_values=True))
        if 'redirect=' in url.query:
            # the app puts the page after redirect= as it is, unencoded: all the rest of the query is the target
            p['redirect'] = url.query.split('redirect=', 1)[1]
        n = int(self.headers.get('Content-Length') or 0)
        body = self.rfile.read(n).decode('utf-8', 'replace') if n else ''
        if body.lstrip().startswith('{'):
            p.update({k: v if isinstance(v, str) or v is None else json.dumps(v) if isinstance(v, (dict, list)) else str(v)
                      for k, v in json.loads(body).items()})
        elif body:
            p.update(parse_qsl(body, keep_blank_values=True))
        return url.path, p

    def handle_any(self):
        path, p = self.params()
        if path == '/addons/yun_shop/api.php':
            status, obj = yz_call(p.get('route', ''), p)
        elif path.startswith('/api/'):
            status, obj = byn_call(path, p)
        elif path.startswith('/img/') and path.endswith('.png'):
            return self.reply(200, png(path[5:-4]), None, 'image/png')
        elif path.startswith('/h5/'):
            return self.reply(*h5_page(path, p))
        else:
            return self.reply(404, b'not found', None, 'text/plain')
        self.reply(status, json.dumps(obj, ensure_ascii=False).encode(), None, 'application/json; charset=utf-8')

    def reply(self, status, body, location=None, ctype='text/html; charset=utf-8'):
        self.send_response(status)
        if location:
            self.send_header('Location', location)
        self.send_header('Content-Type', ctype)
        self.send_header('Content-Length', str(len(body)))
        self.end_headers()
        self.wfile.write(body)

    do_GET = do_POST = handle_any

    def log_message(self, fmt, *args):
        print('%s %s' % (self.command, self.path), flush=True)


if __name__ == '__main__':
    ap = argparse.ArgumentParser(description=__doc__.splitlines()[0])
    ap.add_argument('--port', type=int, default=8910)
    PORT = ap.parse_args().port
    BASE = 'http://127.0.0.1:%d' % PORT
    load()
    srv = ThreadingHTTPServer(('127.0.0.1', PORT), Handler)
    print('stand-in server on http://127.0.0.1:%d' % PORT, flush=True)
    srv.serve_forever()

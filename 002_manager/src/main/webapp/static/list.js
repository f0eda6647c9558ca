/* Shared by the admin pages: list loading from a handler's json, checked-row delete, form posting. */
function esc(v) {
    return v == null ? '' : String(v).replace(/[&<>"]/g, function (c) {
        return {'&': '&amp;', '<': '&lt;', '>': '&gt;', '"': '&quot;'}[c];
    });
}

/* Shows a handler's JSON answer: RetMsg {success, msg} or the validator's {success:false, msg, errors}. */
function showAnswer(data) {
    var box = document.getElementById('msg');
    var text = data.msg || (data.success ? '成功' : '失败');
    if (box) { box.textContent = text; } else { alert(text); }
    return data;
}

/* Posts a form's fields (urlencoded) to url and shows the answer. */
function postForm(form, url) {
    return fetch(url, {method: 'POST', body: new URLSearchParams(new FormData(form))})
        .then(function (r) { return r.json(); }).then(showAnswer);
}

/* Loads page `page` of url's PageRecord ({list, total, page, size}) into table#list.
   columns: [{field, title, render(row)}]; the filter form#filter, if any, is sent along. */
function loadList(url, columns, page) {
    var params = new URLSearchParams(new FormData(document.getElementById('filter') || document.createElement('form')));
    params.set('page', page || 1);
    return fetch(url + '?' + params).then(function (r) { return r.json(); }).then(function (data) {
        var html = '<tr><th></th>' + columns.map(function (c) { return '<th>' + c.title + '</th>'; }).join('') + '</tr>';
        (data.list || []).forEach(function (row) {
            html += '<tr><td><input type="checkbox" name="id" value="' + esc(row.id) + '"></td>' + columns.map(function (c) {
                return '<td>' + (c.render ? c.render(row) : esc(row[c.field])) + '</td>';
            }).join('') + '</tr>';
        });
        document.getElementById('list').innerHTML = html;
        var pages = Math.max(1, Math.ceil(data.total / data.size));
        var pager = document.getElementById('pager');
        if (pager) {
            pager.innerHTML = '共 ' + data.total + ' 条，第 ' + data.page + '/' + pages + ' 页 ' +
                (data.page > 1 ? '<a href="#" data-p="' + (data.page - 1) + '">上一页</a> ' : '') +
                (data.page < pages ? '<a href="#" data-p="' + (data.page + 1) + '">下一页</a>' : '');
            pager.querySelectorAll('a').forEach(function (a) {
                a.onclick = function () { loadList(url, columns, +a.dataset.p); return false; };
            });
        }
        return data;
    });
}

/* The comma-joined values of the checked input[name=id] boxes. */
function checkedIds() {
    return Array.prototype.map.call(document.querySelectorAll('input[name=id]:checked'), function (c) {
        return c.value;
    }).join(',');
}

/* Deletes the checked rows through url (parameter ids), then reloads the page. */
function removeChecked(url) {
    var ids = checkedIds();
    if (!ids || !confirm('确定删除选中的记录？')) { return; }
    fetch(url, {method: 'POST', body: new URLSearchParams({ids: ids})})
        .then(function (r) { return r.json(); }).then(showAnswer).then(function () { location.reload(); });
}
